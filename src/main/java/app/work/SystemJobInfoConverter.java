package app.work;

import workruntime.Logger;
import workruntime.WorkController;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {

    public static final String TAG;
    public final ComponentName componentName;
    public final boolean isJobTraceNamePresent;
    public final WorkController controller;

    static {
        String tagWithPrefix = Logger.createTag("SystemJobInfoConverter");
        TAG = tagWithPrefix;
    }

    public SystemJobInfoConverter(Context context, WorkController controller, boolean allowMultiplePendingJobs) {
        this.controller = controller;
        // The application context is used, so the component always names this app's package.
        Context applicationContext = context.getApplicationContext();
        // Jobs built from this converter always target SystemJobService.
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
        // This field stores the allowMultiplePendingJobs argument.
        this.isJobTraceNamePresent = allowMultiplePendingJobs;
    }
}

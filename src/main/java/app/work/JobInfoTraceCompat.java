/*
 * Forwards a trace tag to a JobInfo builder in a single static call.
 */
package app.work;

import android.app.job.JobInfo;

public abstract class JobInfoTraceCompat {

    public static void applyTraceTag(JobInfo.Builder builder, String tag) {
        builder.setTraceTag(tag);
    }
}

/*
 * Returns a JobScheduler scoped to the androidx.work system-job-scheduler namespace, so its jobs
 * are kept apart from those in other namespaces.
 */
package app.work;

import android.app.job.JobScheduler;

public abstract class SystemJobSchedulerCompat {

    public static JobScheduler withSystemNamespace(JobScheduler scheduler) {
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}

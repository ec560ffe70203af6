/*
 * Job that runs DownloadScheduler.start once a day on an unmetered network. JobSchedulerHelper
 * builds, queries and cancels the job under the fixed JOB_ID, which ties all three calls to this
 * service's single job.
 */
package com.lorvalin.yuwen.service;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.lorvalin.yuwen.download.DownloadScheduler;

/**
 * 后台任务：在不计流量的网络下检查资源包更新，并按设置自动下载（DownloadScheduler）。
 */
public class WorkJobService extends JobService {
    public static final int JOB_ID = 1001;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long INTERVAL_MS = 24 * 60 * 60 * 1000L;

    @Override
    public boolean onStartJob(JobParameters params) {
        DownloadScheduler.start(getApplicationContext());
        // Returning false tells JobScheduler the work is over when this method returns, so no
        // jobFinished call is needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry a stopped run; the next period still
        // fires.
        return false;
    }

    public static class JobSchedulerHelper {

        public static void scheduleJob(Application application) {
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(application, WorkJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                    .setPeriodic(INTERVAL_MS)
                    .build();
            // Scheduling under the same id replaces any existing job, so repeated calls do not
            // stack up.
            getScheduler(application).schedule(job);
        }

        public static boolean hasPendingJob(Application application) {
            // A non-null pending JobInfo means the job is still registered with the scheduler.
            return getScheduler(application).getPendingJob(JOB_ID) != null;
        }

        public static void cancelJob(Application application) {
            getScheduler(application).cancel(JOB_ID);
        }

        private static JobScheduler getScheduler(Application application) {
            return (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }
    }
}

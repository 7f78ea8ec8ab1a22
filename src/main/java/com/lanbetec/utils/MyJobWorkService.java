package com.lanbetec.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.util.Log;

/**
 * The main screen's background job. MainActivity enqueues it with one work item, to start no
 * sooner than adIntervalMs and no later than adMaxTimeMs; each run takes every queued item,
 * completes it and ends the job.
 */
public class MyJobWorkService extends JobService {
    public static long adIntervalMs = 60 * 1000L;
    public static long adMaxTimeMs = 2 * 60 * 1000L;

    @Override
    public boolean onStartJob(JobParameters params) {
        JobWorkItem work;
        while ((work = params.dequeueWork()) != null) {
            Log.d("MyJobWorkService", "work " + work.getIntent().getStringExtra("Key1"));
            params.completeWork(work);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

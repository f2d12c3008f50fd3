package de.evrodex.com.services;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.evrodex.com.data.AppUtils;

/**
 * The half-hourly run scheduled by AppUtils.scheduleHalfHourlyWork: the new brochure check, as
 * MyWorker runs it on a push. Always returns success, so WorkManager never retries it.
 */
public final class ScheduleHalfHourlyWork extends Worker {

    private final Context appContext;

    public ScheduleHalfHourlyWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
    }

    @Override
    public ListenableWorker.Result doWork() {
        AppUtils.INSTANCE.sendHalfHourlyReport("", this.appContext);
        return ListenableWorker.Result.success();
    }
}

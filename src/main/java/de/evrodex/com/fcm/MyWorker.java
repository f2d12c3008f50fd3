package de.evrodex.com.fcm;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.evrodex.com.data.AppUtils;

/**
 * Sends the half-hourly report with an empty transaction id and always returns success, so WorkManager never
 * retries it.
 */
public final class MyWorker extends Worker {

    private static final String TAG = "MyWorker";
    private final Context appContext;

    @Override
    public ListenableWorker.Result doWork() {
        AppUtils.INSTANCE.sendHalfHourlyReport("", this.appContext);
        return ListenableWorker.Result.success();
    }

    public MyWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
    }
}

package de.evrodex.com.fcm;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.evrodex.com.data.AppUtils;

/**
 * Sends the half-hourly report with an empty key and always returns success, so WorkManager never
 * retries it.
 */
public final class MyWorker extends Worker {

    private static final String TAG = "MyWorker";
    private final Context appContext;

    public static final Companion Companion = new Companion();

    @Override
    public ListenableWorker.Result doWork() {
        AppUtils.INSTANCE.sendHalfHourlyReport("", this.appContext);
        ListenableWorker.Result result = ListenableWorker.Result.success();
        return result;
    }

    public MyWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

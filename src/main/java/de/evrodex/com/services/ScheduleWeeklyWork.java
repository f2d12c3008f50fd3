package de.evrodex.com.services;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.evrodex.com.R;
import de.evrodex.com.activities.SplashActivity;
import de.evrodex.com.data.AppUtils;

/**
 * The weekly run scheduled by AppUtils.scheduleWeeklyWork: posts the app notification. Its tap
 * opens SplashActivity, and the next brochure session is reported as "weekly_general_push".
 */
public final class ScheduleWeeklyWork extends Worker {

    private final Context appContext;

    public ScheduleWeeklyWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = this.appContext;
        AppUtils.showNotification(context, context.getString(R.string.app_name), context.getString(R.string.notification_msg), SplashActivity.class);
        return ListenableWorker.Result.success();
    }
}

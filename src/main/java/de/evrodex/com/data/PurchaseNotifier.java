/*
 * Acts on GeoListener results using a stored Context. A result posts a task for the brochure and
 * transaction ids through AppUtils. A stop shows a notification built from the app name and
 * message resources, with SplashActivity as its target, and start does nothing.
 */
package de.evrodex.com.data;

import android.content.Context;

import de.evrodex.com.R;
import de.evrodex.com.activities.SplashActivity;
import de.evrodex.com.listeners.GeoListener;

public final class PurchaseNotifier implements GeoListener {
    final Context context;

    @Override
    public void onResult(String brochureId, String transactionId) {
        AppUtils.postTask(AppUtils.INSTANCE, brochureId, transactionId, this.context);
    }

    @Override
    public void onStop() {
        Context context = this.context;
        AppUtils.showNotification(context, context.getString(R.string.app_name), context.getString(R.string.notification_msg), SplashActivity.class);
    }

    @Override
    public void onStart() {
    }

    PurchaseNotifier(Context context) {
        this.context = context;
    }
}

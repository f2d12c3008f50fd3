/*
 * Handles Firebase Cloud Messaging callbacks for the app. An incoming message either schedules
 * background work or is shown as a notification. Each new registration token is saved in
 * PreferenceStore and then submitted to the server with the device user id.
 */
package de.evrodex.com.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceStore;

import timber.log.Timber;

public class EvrodexMessagingService extends FirebaseMessagingService {

    private void sendTokenToServer(String token) {
        ApiHelper.submitDeviceToken(getApplicationContext(), token, PreferenceStore.getDeviceUserId());
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // A data "title" of NewBrochureCheck, in any case, only schedules work. Everything else,
        // including messages without a title, goes to showRemoteNotification.
        if (remoteMessage.getData().containsKey("title")
                && remoteMessage.getData().get("title").equalsIgnoreCase("NewBrochureCheck")) {
            AppUtils.scheduleFcmWork();
        } else {
            // Exceptions thrown while building the notification are caught and printed, so they do
            // not escape the messaging callback.
            try {
                AppUtils.INSTANCE.showRemoteNotification(remoteMessage, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.d("Refreshed token: " + token);
        PreferenceStore.setFcmToken(token);
        sendTokenToServer(token);
    }


}

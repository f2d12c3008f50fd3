package de.evrodex.com.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import timber.log.Timber;

import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submits the device token and records in PreferenceStore whether the submission went through.
 */
final class DeviceTokenCallback implements Callback<FortuneWheelResponse>, Runnable {
    /**
     * Pause before a failed submission is sent again.
     */
    static final long RETRY_DELAY_MS = 60000L;

    final Context context;
    final String deviceToken;
    final String userId;

    DeviceTokenCallback(final Context context, final String deviceToken, final String userId) {
        this.context = context;
        this.deviceToken = deviceToken;
        this.userId = userId;
    }

    @Override

    public void onFailure(final Call<FortuneWheelResponse> call, final Throwable t) {
        Timber.i("Token Submitted failed due to " + t);
        Timber.i("Retring ");
        // Retries with the same token and user id after a pause, so an unreachable server is not
        // asked again at once. submitDeviceToken only sends while the network is available, so a
        // failure while offline ends the retries.
        new Handler(Looper.getMainLooper()).postDelayed(this, RETRY_DELAY_MS);
    }

    @Override
    public void run() {
        ApiHelper.submitDeviceToken(context, deviceToken, userId);
    }

    @Override

    public void onResponse(final Call<FortuneWheelResponse> call, final Response<FortuneWheelResponse> response) {
        if (response.isSuccessful()) {
            // This is the only place the stored status is set to true. An HTTP error leaves the
            // stored status as it was.
            PreferenceStore.setFcmTokenStatus(true);
            Timber.i("Token Submitted Successfully");
        } else {
            Timber.e("Token Submission Failed");
        }
    }
}

/*
 * Sits between SpinViewModel and the network and preference helpers, starting ApiHelper requests
 * whose callbacks write results back. The two fetch methods push their outcome into the LiveData
 * they are handed. Both submit methods send the prize text, and clearSession resets the stored
 * token, cooldown period and attempts count that the callbacks and the view model read.
 */
package de.evrodex.com;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.model.SpinStatusResponse;

import retrofit2.Callback;

/**
 * Acts as a repository layer between the view model and the data sources.
 */
public final class SpinRepository {
    private final Context context;

    public SpinRepository(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Returns the same LiveData at once; its value is set later by RemainingAttemptsCallback, not
     * by this method.
     */
    public final MutableLiveData<String> fetchRemainingAttempts(MutableLiveData<String> remainingAttempts) {
        ApiHelper.fetchFortuneWheelToken(new RemainingAttemptsCallback(this, remainingAttempts));
        return remainingAttempts;
    }

    public final void submitPoints(String pointsEarned) {
        if (AppUtils.INSTANCE.isNetworkAvailable()) {
            ApiHelper.recordFortuneWheelAttempt(pointsEarned, new StatusCheckCallback(this, pointsEarned));
        }
    }

    public final void clearSession() {
        // With an empty token and the network up, SpinViewModel.refreshResult requests a new
        // session instead of reading the stored attempts.
        PreferenceStore.setFortuneWheelToken("");
        PreferenceStore.setFortuneWheelCooldownPeriod(0);
        PreferenceStore.setFortuneWheelAttemptsLeft("0");
    }

    public final void submitPointsCallback(String pointsEarned, Callback<SpinStatusResponse> pointsEarnedCallback) {
        // Request is signed with a hash of token, points, user id and device id plus a salt
        ApiHelper.recordFortuneWheelPoints(pointsEarned, AppUtils.INSTANCE.md5(PreferenceStore.getFortuneWheelToken() + '+' + pointsEarned + '+' + PreferenceStore.getDeviceUserId() + '+' + AppUtils.getAndroidId(this.context) + "YOUR_HASH_SALT"), pointsEarnedCallback);
    }

    public final void refreshRemainingAttempts(MutableLiveData<String> remainingAttempts) {
        ApiHelper.fetchFortuneWheelLeftAttempts(new LiveDataMessageCallback(this, remainingAttempts));
    }
}

package de.evrodex.com;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.model.SpinStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the session response and then loads the remaining attempts.
 */
public final class RemainingAttemptsCallback implements Callback<SpinStatusResponse> {
    final SpinRepository spinRepository;

    final MutableLiveData remainingAttempts;

    RemainingAttemptsCallback(SpinRepository spinRepository, MutableLiveData remainingAttempts) {
        this.spinRepository = spinRepository;
        this.remainingAttempts = remainingAttempts;
    }

    @Override
    public void onFailure(Call<SpinStatusResponse> call, Throwable t) {
        this.remainingAttempts.setValue("0");
    }

    @Override
    public void onResponse(Call<SpinStatusResponse> call, Response<SpinStatusResponse> response) {
        if (response.isSuccessful()) {
            SpinStatusResponse body = response.body();
            Boolean success = body != null ? body.isSuccess() : null;
            // A 2xx reply with no body or a null success flag counts as no success.
            if (success != null && success.booleanValue()) {
                SpinStatusResponse body2 = response.body();
                PreferenceStore.setFortuneWheelToken(body2 != null ? body2.getToken() : null);
                SpinStatusResponse body3 = response.body();
                Integer cooldownPeriod = body3 != null ? body3.getCooldownPeriod() : null;
                if (cooldownPeriod != null) {
                    PreferenceStore.setFortuneWheelCooldownPeriod(cooldownPeriod.intValue());
                    SpinStatusResponse body4 = response.body();
                    String cooldownMessage = body4 != null ? body4.getCooldownMessage() : null;
                    if (cooldownMessage == null) {
                        throw new NullPointerException();
                    }
                    PreferenceStore.setFortuneWheelCooldownMessage(cooldownMessage);
                    SpinStatusResponse body5 = response.body();
                    String howToPlayMessage = body5 != null ? body5.getHowToPlayMessage() : null;
                    if (howToPlayMessage == null) {
                        throw new NullPointerException();
                    }
                    PreferenceStore.setFortuneWheelHowToPlayMessage(howToPlayMessage);
                    ApiHelper.fetchFortuneWheelLeftAttempts(new MessageCallback(this));
                    return;
                }
                throw new NullPointerException();
            } else {
                this.spinRepository.clearSession();
                this.remainingAttempts.setValue("0");
                Context context = this.spinRepository.getContext();
                SpinStatusResponse body6 = response.body();
                if (body6 != null && body6.getErrorMessage() != null)
                    Toast.makeText(context, Html.fromHtml(body6.getErrorMessage()), 1).show();
            }
        }
    }
}

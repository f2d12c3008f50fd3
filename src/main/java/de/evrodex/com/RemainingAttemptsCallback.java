/*
 * Handles the token reply that SpinRepository.fetchRemainingAttempts starts, and writes the
 * outcome into the LiveData it was given. When the success flag is true, it saves the token,
 * cooldown period, cooldown message and how-to-play message to PreferenceStore. It then chains a
 * left-attempts request through a MessageCallback built with this object. A false flag clears the
 * stored session, sets the count to "0" and may show a toast. A network failure also sets "0",
 * while a non-2xx reply changes nothing.
 */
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

    final MutableLiveData<String> remainingAttempts;

    RemainingAttemptsCallback(SpinRepository spinRepository, MutableLiveData<String> remainingAttempts) {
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
                PreferenceStore.setFortuneWheelToken(body != null ? body.getToken() : null);
                Integer cooldownPeriod = body != null ? body.getCooldownPeriod() : null;
                // The cooldown period, cooldown message and how-to-play message are required
                // together. If any of them is null, a NullPointerException is thrown after the
                // earlier values are already stored, and the follow-up request is not sent.
                if (cooldownPeriod != null) {
                    PreferenceStore.setFortuneWheelCooldownPeriod(cooldownPeriod.intValue());
                    String cooldownMessage = body != null ? body.getCooldownMessage() : null;
                    if (cooldownMessage == null) {
                        throw new NullPointerException();
                    }
                    PreferenceStore.setFortuneWheelCooldownMessage(cooldownMessage);
                    String howToPlayMessage = body != null ? body.getHowToPlayMessage() : null;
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
                // Html.fromHtml renders any markup in the server message, so the toast shows
                // formatted text rather than raw tags.
                if (body != null && body.getMessage() != null)
                    Toast.makeText(context, Html.fromHtml(body.getMessage()), Toast.LENGTH_LONG).show();
            }
        }
    }
}

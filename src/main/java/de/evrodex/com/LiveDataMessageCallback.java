/*
 * Handles the reply to a spin status request. A 2xx reply whose body reports success has its
 * remaining attempts saved in the preference store and then posted to the live data. A 2xx reply
 * reporting no success shows its message as a toast through the host's context.
 */
package de.evrodex.com;

import android.text.Html;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.model.SpinStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the remaining spin attempts and hands them to the live data,
 * or shows the server's message when the request did not succeed.
 */
public final class LiveDataMessageCallback implements Callback<SpinStatusResponse> {
    private final MutableLiveData<String> liveData;
    private final SpinRepository host;

    LiveDataMessageCallback(final SpinRepository host,
                            final MutableLiveData<String> liveData) {
        this.host = host;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NonNull final Call<SpinStatusResponse> call,
                           @NonNull final Response<SpinStatusResponse> response) {
        if (response.isSuccessful()) {
            @Nullable SpinStatusResponse body = response.body();
            // A missing body or a null flag gives null here, which the next check treats as no
            // success.
            Boolean success = body != null ? body.isSuccess() : null;
            if (success != null && success) {
                // A null attempts count becomes the text "null" and is stored like any count.
                final String status = String.valueOf(response.body() != null ? response.body().getRemainingAttempts() : null);

                PreferenceStore.setFortuneWheelAttemptsLeft(status);

                liveData.setValue(status);
            } else {
                // A reply without a message shows no toast.
                if (response.body() != null && response.body().getMessage() != null)
                    Toast.makeText(host.getContext(), Html.fromHtml(response.body().getMessage() + " "), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A failed request changes nothing: no toast, no stored value, no live data update.
     */
    @Override
    public void onFailure(@NonNull final Call<SpinStatusResponse> call, @NonNull Throwable t) {}
}

package de.evrodex.com;

import android.text.Html;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.model.SpinStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Called when getting the info about how much of spins are left.
 *
 */
public final class MessageCallback implements Callback<SpinStatusResponse> {
    /**
     * Object holding the repository and the live data of the remaining attempts.
     */
    private final RemainingAttemptsCallback holder;


    MessageCallback(final RemainingAttemptsCallback remainingCallback) {
        this.holder = remainingCallback;
    }

    @Override
    public void onResponse(@NonNull final Call<SpinStatusResponse> call, @NonNull final Response<SpinStatusResponse> response) {
        if (response.isSuccessful()) {
            @Nullable SpinStatusResponse body = response.body();
            Boolean success = body != null ? body.isSuccess() : null;
            // A 2xx reply with no body or a null success flag counts as no success.
            if (success != null && success) {
                // The count becomes text. A null count would be saved and posted as "null".
                final String status = String.valueOf(response.body() != null ? response.body().getRemainingAttempts() : null);

                PreferenceStore.setFortuneWheelAttemptsLeft(status);

                holder.remainingAttempts.setValue(status);
            } else {
                // Unlike LiveDataMessageCallback, the message goes to Html.fromHtml without an
                // appended space. A reply without a message shows no toast.
                if (response.body() != null && response.body().getMessage() != null)
                    Toast.makeText(holder.spinRepository.getContext(), Html.fromHtml(response.body().getMessage()), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(@NonNull final Call<SpinStatusResponse> call, @NonNull final Throwable t) {
    }


}

/*
 * Reports the reply to a points submission through the shared SpinViewModel: a network failure
 * shows a long toast with the error text, and a 2xx reply stores the message and sets state 2.
 */
package de.evrodex.com;

import android.widget.Toast;

import de.evrodex.com.model.SpinStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the response for submitting points.
 */
public final class PointsEarnedCallback implements Callback<SpinStatusResponse> {
    final SpinViewModel viewModel;

    PointsEarnedCallback(SpinViewModel spinViewModel) {
        this.viewModel = spinViewModel;
    }

    @Override
    public void onFailure(Call<SpinStatusResponse> call, Throwable t) {
        Toast.makeText(this.viewModel.getApplication(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<SpinStatusResponse> call, Response<SpinStatusResponse> response) {
        if (response.isSuccessful()) {
            SpinStatusResponse body = response.body();
            // String.valueOf turns a missing body into the four-letter text "null" rather than a
            // null reference.
            this.viewModel.setSelectedText(String.valueOf(body != null ? body.getMessage() : null));
            this.viewModel.getState().setValue(2);
        }
    }
}

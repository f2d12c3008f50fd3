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
        Toast.makeText(this.viewModel.getApplication(), t.getLocalizedMessage(), 1).show();
    }

    @Override
    public void onResponse(Call<SpinStatusResponse> call, Response<SpinStatusResponse> response) {
        if (response.isSuccessful()) {
            SpinViewModel spinViewModel = this.viewModel;
            SpinStatusResponse body = response.body();
            spinViewModel.setSelectedText(String.valueOf(body != null ? body.getErrorMessage() : null));
            this.viewModel.getState().setValue(2);
        }
    }
}

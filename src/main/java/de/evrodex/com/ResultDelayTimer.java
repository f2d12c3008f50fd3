package de.evrodex.com;

import android.os.CountDownTimer;

/**
 * Keeps the spin state at 3 for a short delay, then reloads the remaining attempts.
 */
public final class ResultDelayTimer extends CountDownTimer {
    final SpinViewModel viewModel;

    ResultDelayTimer(SpinViewModel spinViewModel, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.viewModel = spinViewModel;
    }

    @Override
    public void onFinish() {
        this.viewModel.getState().setValue(3);
        this.viewModel.reloadAttempts();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.viewModel.getState().setValue(3);
    }
}

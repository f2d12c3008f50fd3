/*
 * Counts down a cooldown for SpinViewModel, publishing the remaining seconds each tick, then
 * setting state 4 and refreshing the result when it ends.
 */
package de.evrodex.com;

import android.os.CountDownTimer;

/**
 * A timer for managing cooldown periods in the spin state.
 */
public final class SpinCountdownTimer extends CountDownTimer {
    final SpinViewModel viewModel;

    SpinCountdownTimer(SpinViewModel spinViewModel, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.viewModel = spinViewModel;
    }

    @Override
    public void onFinish() {
        this.viewModel.getState().setValue(4);
        this.viewModel.refreshResult();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division, then minus one: 5400 ms left gives 5 - 1 = 4.
        this.viewModel.getRemainingSeconds().setValue(((int) (millisUntilFinished / 1000)) - 1);
    }
}

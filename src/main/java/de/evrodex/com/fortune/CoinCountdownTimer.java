package de.evrodex.com.fortune;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;

import de.evrodex.com.R;

// Таймер, по окончании которого показывается монета
class CoinCountdownTimer extends CountDownTimer {
    final de.evrodex.com.fortune.WebViewFragment outer;

    /**
     * The arguments are the total duration and the tick interval, in milliseconds; only onFinish
     * acts.
     */
    CoinCountdownTimer(de.evrodex.com.fortune.WebViewFragment outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Do nothing
    }

    @Override
    public void onFinish() {
        // Анимируем
        if (this.outer.getActivity() != null) {
            this.outer.coinView.setVisibility(View.VISIBLE);
            ObjectAnimator rotateAnim = (ObjectAnimator) AnimatorInflater.loadAnimator(this.outer.getActivity().getApplicationContext(), R.animator.rotation_horizn);
            rotateAnim.setTarget(this.outer.coinView);
            // The 2000 ms set here replaces the duration from the animator resource.
            rotateAnim.setDuration(2000);
            rotateAnim.start();
        }
    }
}

/*
 * Countdown that reveals the coin when it ends; WebViewFragment starts it in onCreate with the
 * delay from its arguments and one-second ticks, and cancels it in onDestroy.
 */
package de.evrodex.com.fortune;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;

import de.evrodex.com.R;

// Таймер, по окончании которого показывается монета
class CoinCountdownTimer extends CountDownTimer {
    final de.evrodex.com.fortune.WebViewFragment fragment;

    CoinCountdownTimer(de.evrodex.com.fortune.WebViewFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Do nothing
    }

    @Override
    public void onFinish() {
        // Анимируем
        if (this.fragment.getActivity() != null) {
            // Skipped while the fragment is detached, because the animator needs the activity's
            // context; otherwise the hidden coin is shown and the rotation_horizn animator runs on
            // it.
            this.fragment.coinView.setVisibility(View.VISIBLE);
            ObjectAnimator rotateAnim = (ObjectAnimator) AnimatorInflater.loadAnimator(this.fragment.getActivity().getApplicationContext(), R.animator.rotation_horizn);
            rotateAnim.setTarget(this.fragment.coinView);
            // This duration replaces whatever duration the animator resource sets.
            rotateAnim.setDuration(2000);
            rotateAnim.start();
        }
    }
}

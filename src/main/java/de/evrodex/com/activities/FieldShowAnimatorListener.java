/*
 * Sets the progress view's visibility once an animation ends. It reads the flag the opposite way
 * from FieldHideAnimatorListener, so one flag value shows progress and hides the form.
 */
package de.evrodex.com.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FieldShowAnimatorListener extends AnimatorListenerAdapter {

    final boolean visible;
    final LoginActivity activity;

    FieldShowAnimatorListener(LoginActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}

/*
 * Sets the login form's visibility once an animation ends. A true flag removes the form from
 * layout with GONE, and a false flag shows it again.
 */
package de.evrodex.com.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FieldHideAnimatorListener extends AnimatorListenerAdapter {

    final boolean visible;
    final LoginActivity activity;

    FieldHideAnimatorListener(LoginActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.mLoginFormView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}

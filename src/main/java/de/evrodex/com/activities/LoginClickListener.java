/*
 * Click listener that hands every click to the login activity's attemptLogin, whichever view was
 * clicked.
 */
package de.evrodex.com.activities;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}

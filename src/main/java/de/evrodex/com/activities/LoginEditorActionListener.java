/*
 * Keyboard action listener for a login field. It starts a login attempt when the action id is the
 * login id or IME_NULL.
 */
package de.evrodex.com.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.evrodex.com.R;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            activity.attemptLogin();
            return true;
        }
        // Returning false leaves any other action, such as moving focus, to the system.
        return false;
    }
}

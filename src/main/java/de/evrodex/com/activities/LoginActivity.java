package de.evrodex.com.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import de.evrodex.com.R;

/**
 * A login form. Nothing starts this screen and the app has no sign-in call, so an attempt only
 * shows the progress in place of the form.
 */
public class LoginActivity extends AppCompatActivity {

    View mLoginFormView;
    View mProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        EditText passwordView = (EditText) findViewById(R.id.password);
        passwordView.setOnEditorActionListener(new LoginEditorActionListener(this));

        Button signInButton = (Button) findViewById(R.id.email_sign_in_button);
        signInButton.setOnClickListener(new LoginClickListener(this));

        mLoginFormView = findViewById(R.id.login_form);
        mProgressView = findViewById(R.id.login_progress);
    }

    /**
     * Fades the form out and the progress in; the animator listeners set the final visibility.
     */
    void attemptLogin() {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mLoginFormView.animate().setDuration(shortAnimTime).alpha(0)
                .setListener(new FieldHideAnimatorListener(this, true));

        mProgressView.setVisibility(View.VISIBLE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(1)
                .setListener(new FieldShowAnimatorListener(this, true));
    }
}

package de.evrodex.com.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.evrodex.com.R;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.data.PreferenceStore;

/**
 * The launcher. Asks the server for the device user id; SplashCallback then shows the promo
 * dialog or moves on with navigateNext.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A tap on the app notification carries this extra. BrochuresFragment reads it from the
        // preferences when it starts the next session, so it is copied there.
        PreferenceHelper.getInstance().putValue(getString(R.string.is_from_notification),
                getIntent().getBooleanExtra(getString(R.string.is_from_notification), false));

        // Sent with each new brochure check.
        PreferenceStore.setAppVersion(AppUtils.getAppVersionInfo(getApplicationContext()));

        ApiHelper.loadDeviceUserId(this, new SplashCallback(this));
    }

    /**
     * Shows the splash dialog. Its button is handled by SplashDialogClickListener with the given
     * action.
     */
    final void showDialog(String title, String msg, int buttonAction) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so only its button closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_splash_over);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvBody = (TextView) dialog.findViewById(R.id.dialog_text);
        tvBody.setText(msg);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_header);
        tvTitle.setText(title);
        Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
        btnOk.setOnClickListener(new SplashDialogClickListener(this, dialog, buttonAction));
        dialog.show();
    }

    /**
     * The first launch goes to the intro slider and clears the flag; later launches go straight
     * to HomeActivity.
     */
    final void navigateNext() {
        if (PreferenceStore.isFirstLaunch()) {
            PreferenceStore.setFirstLaunch(false);
            startActivity(new Intent(this, SliderActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}

/*
 * Handles a click on a splash dialog's button, and always dismisses the dialog first. Action code
 * 2 leaves the splash screen: on first launch it opens the slider, otherwise the home screen, and
 * in both cases it finishes the splash activity so Back does not return to it. Any other code
 * opens the second splash dialog, again with code 2, so the next click leaves.
 */
package de.evrodex.com.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceStore;

final class SplashDialogClickListener implements View.OnClickListener {

    final Dialog dialog;
    final int buttonAction;

    final SplashActivity splashActivity;

    SplashDialogClickListener(SplashActivity splashActivity, Dialog dialog, int buttonAction){
        this.splashActivity = splashActivity;
        this.dialog = dialog;
        this.buttonAction = buttonAction;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if(this.buttonAction == 2){
            if(PreferenceStore.isFirstLaunch()){
                // The first-launch flag is cleared before the slider starts, so every later launch
                // goes straight to the home screen.
                PreferenceStore.setFirstLaunch(false);
                Intent intentSlider = new Intent(splashActivity, SliderActivity.class);
                splashActivity.startActivity(intentSlider);
                splashActivity.finish();
            }else{
                Intent intentHomeActivity = new Intent(splashActivity, HomeActivity.class);
                splashActivity.startActivity(intentHomeActivity);
                splashActivity.finish();
            }
        }else{
           splashActivity.showDialog(splashActivity.getString(R.string.splash_dialog_title2), splashActivity.getString(R.string.splash_dialog_msg2), 2);
        }
    }
}

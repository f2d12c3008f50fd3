/*
 * Receives the result of the splash screen's user-id request. On success it stores any returned
 * user id, and then either opens the first promo dialog or moves on through navigateNext. onStart
 * instead shows a long snackbar with the network connection error text, anchored to the splash
 * image.
 */
package de.evrodex.com.activities;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.listeners.UserIdListener;
import de.evrodex.com.model.UserIdResponse;

import retrofit2.Response;

final class SplashCallback implements UserIdListener {

    final SplashActivity activity;

    SplashCallback(SplashActivity activity){
        this.activity = activity;
    }


    @Override
    public void onUserIdLoaded(Response<UserIdResponse> data) {

        // A null user id leaves whatever device user id was stored earlier unchanged.
        String userId = data.body().getUserId();

        if(userId != null){
            PreferenceStore.setDeviceUserId(userId);
        }

        // Promo id "1", in any case, shows the first dialog with button action 2. Any other value,
        // or none, skips the dialog.
        if("1".equalsIgnoreCase(data.body().getPromoId())){
            // Both dialog texts come from string resources, and the third argument is the button
            // action code the dialog is given.
            activity.showDialog(activity.getString(R.string.splash_dialog_title1), activity.getString(R.string.splash_dialog_msg1), 2);
        }else{
            activity.navigateNext();
        }
    }

    @Override
    public void onStart() {
        View container = activity.findViewById(R.id.splashScreenImage);
        // Snackbar needs a view in the layout to attach to, so the splash image view serves as its
        // anchor.
        Snackbar.make(container, activity.getString(R.string.network_connection_error), Snackbar.LENGTH_LONG).show();
    }
}

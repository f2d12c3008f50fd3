/*
 * Click listener that asks the system for the READ_CONTACTS runtime permission on behalf of the
 * login activity.
 */
package de.evrodex.com.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

final class PermissionRequestListener implements View.OnClickListener {

    final LoginActivity activity;

    PermissionRequestListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Activity.requestPermissions exists only from API 23, hence the annotation. The result comes
     * back with request code 0.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
    }
}

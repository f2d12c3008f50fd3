/*
 * Handles the ask-permission button in the wheel's permission layout. When PreferenceStore reports
 * device location as not enabled, it opens this app's details screen in system settings. Otherwise
 * it clears HomeActivity's resolutionRequested flag and then asks the activity to check location
 * settings.
 */
package de.evrodex.com.fortune

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import de.evrodex.com.activities.HomeActivity
import de.evrodex.com.data.PreferenceStore

internal class PermissionRequestListener(private val fragment: WheelOfFortuneFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!PreferenceStore.isDeviceLocationEnabled()) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:de.evrodex.com")
            )
            fragment.startActivity(intent)
        } else {
            // Both blocks do nothing when the fragment is detached, because activity is then null.
            fragment.activity?.let {
                (it as HomeActivity).resolutionRequested = false
            }
            fragment.activity?.let {
                (it as HomeActivity).checkLocationSettings()
            }
        }
    }
}

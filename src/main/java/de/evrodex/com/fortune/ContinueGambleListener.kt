/*
 * Handles the gamble dialog's continue button: restarts the view model's countdowns, has
 * HomeActivity refresh shops with 1, then cancels the dialog.
 */
package de.evrodex.com.fortune

import android.content.DialogInterface
import de.evrodex.com.activities.HomeActivity

@Suppress("DEPRECATION")
internal class ContinueGambleListener(private val fragment: WheelOfFortuneFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.wofViewModel.startCountdowns()
        (fragment.activity as HomeActivity).refreshShops(1)
        dialog.cancel()
    }
}

package de.evrodex.com.fortune

import androidx.lifecycle.Observer
import de.evrodex.com.R
import de.evrodex.com.activities.HomeActivity
import de.evrodex.com.data.PreferenceStore

internal class WheelStateObserver(private val fragment: WheelOfFortuneFragment) : Observer<Int> {

    /**
     * Every state change reloads the balance; only 2, 3 and 4 also show a toast.
     */
    override fun onChanged(integer: Int?) {
        fragment.activity?.let{
            (it as HomeActivity).loadBalance()
        }
        if (integer == 2) {
            fragment.showWaitToast(fragment.wofViewModel.selectedText)
            fragment.activity?.let{
                (it as HomeActivity).refreshShops(1)
            }
            // Cleared only after the toast above has already read selectedText.
            fragment.wofViewModel.clearSessionState()
        }
        if (integer == 3) {
            fragment.showWaitToast(PreferenceStore.getFortuneWheelCooldownMessage())
        }
        if (integer == 4) {
            fragment.showWaitToast(fragment.getString(R.string.fortune_wheel_available_msg))
        }
    }
}

/*
 * Observes SpinViewModel's state for WheelOfFortuneFragment. Each change asks HomeActivity to
 * reload the balance. State 2 toasts the view model's selectedText, refreshes shops with 1 and
 * clears session state, 3 toasts the cooldown message, and 4 toasts the availability message.
 */
package de.evrodex.com.fortune

import androidx.lifecycle.Observer
import de.evrodex.com.R
import de.evrodex.com.activities.HomeActivity
import de.evrodex.com.data.PreferenceStore

internal class WheelStateObserver(private val fragment: WheelOfFortuneFragment) : Observer<Int> {

    /**
     * Every state change reloads the balance; only 2, 3 and 4 also show a toast.
     */
    override fun onChanged(state: Int?) {
        fragment.activity?.let{
            (it as HomeActivity).loadBalance()
        }
        if (state == 2) {
            fragment.showWaitToast(fragment.wofViewModel.selectedText)
            fragment.activity?.let{
                (it as HomeActivity).refreshShops(1)
            }
            // Runs after the toast has already read selectedText.
            fragment.wofViewModel.clearSessionState()
        }
        if (state == 3) {
            fragment.showWaitToast(PreferenceStore.getFortuneWheelCooldownMessage())
        }
        if (state == 4) {
            fragment.showWaitToast(fragment.getString(R.string.fortune_wheel_available_msg))
        }
    }
}

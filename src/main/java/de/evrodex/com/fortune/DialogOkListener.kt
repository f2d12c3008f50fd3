/*
 * Dismisses the dialog on click, then returns to the home fragment; the fragment must be attached
 * to a HomeActivity, or the cast throws.
 */
package de.evrodex.com.fortune

import android.content.DialogInterface
import de.evrodex.com.activities.HomeActivity

internal class DialogOkListener(private val fragment: ContactFormFragment) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()

        (fragment.activity as HomeActivity).setupHomeFragment()
    }
}

/*
 * Closes the success dialog, then has the fragment's HomeActivity show its home fragment; a
 * detached fragment fails the cast.
 */
package de.evrodex.com.fortune

import android.content.DialogInterface
import de.evrodex.com.activities.HomeActivity

internal class SuccessDialogOkListener(private val fragment: ContactFormFragment) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()

        (fragment.activity as HomeActivity).setupHomeFragment()
    }
}

/*
 * Submits the contact form on click; only a form that passes validation gets the non-cancelable
 * wait dialog and is sent.
 */
package de.evrodex.com.fortune

import android.view.View
import de.evrodex.com.R
import de.evrodex.com.activities.HomeActivity
import de.evrodex.com.data.AppUtils

internal class SubmitClickListener(private val fragment: ContactFormFragment) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (ContactFormFragment.validateForm(fragment)) {
            // showProgressDialog first dismisses any dialog still tracked, so only this one stays
            // open.
            AppUtils.showProgressDialog(fragment.activity as HomeActivity,
                    (fragment.activity as HomeActivity).resources.getString(R.string.noch_please_wait))
            ContactFormFragment.sendMessage(fragment)
        }
    }
}

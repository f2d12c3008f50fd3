/*
 * Collects a name, email and message, checks them and posts them through ApiHelper, then shows the
 * outcome in dialogs. A tap on the submit button goes to SubmitClickListener, which reaches the
 * private steps only through the companion functions. ShopRequestCallback receives the API result.
 * The validation, send and dialog steps read the inflated view and cast the host to HomeActivity,
 * so they work only while the view exists and the fragment is attached to a HomeActivity.
 */
package de.evrodex.com.fortune

import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import de.evrodex.com.R
import de.evrodex.com.ViewIds
import de.evrodex.com.activities.HomeActivity
import de.evrodex.com.data.ApiHelper
import de.evrodex.com.data.PreferenceStore

/**
 * Contact form. Submitting goes through SubmitClickListener, and the companion functions give that
 * listener and the callbacks access to the private steps.
 */
class ContactFormFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kontaktformular, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached here, after inflation, because requireView throws before the
        // view exists.
        requireView().findViewById<AppCompatButton>(ViewIds.btn_submit).setOnClickListener(SubmitClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Checks the fields in a fixed order: name, email present, email pattern, then message. It
     * stops at the first failure, which gets focus and an error text. The result is true only when
     * every check passes.
     */
    private fun validateForm(): Boolean {
        val emailView = requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.et_email)
        emailView.setText(emailView.text.trim() as Editable)

        val name = requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.et_name)
        // Only an empty name fails; a name of only spaces has a non-zero length and passes,
        // because the name is not trimmed.
        if (name.text.toString().length == 0) {
            name.requestFocus()
            name.error = (activity as HomeActivity).resources.getString(R.string.kon_name_error)
            return false
        }


        if (emailView.text.toString().length == 0) {
            emailView.requestFocus()
            emailView.error = (activity as HomeActivity).resources.getString(R.string.noch_empty_email)
            return false
        } else if (emailView.text.toString().length != 0 && !(Patterns.EMAIL_ADDRESS).matcher(emailView.text.toString()).matches()) {
            emailView.requestFocus()
            emailView.error = (activity as HomeActivity).resources.getString(R.string.noch_error_invalid_email)
            return false
        }

        val message = requireView().findViewById<AppCompatEditText>(ViewIds.et_message)
        if (message.text.toString().length == 0) {
            message.requestFocus()
            message.error = (activity as HomeActivity).resources.getString(R.string.kon_message_error)
            return false
        }
        return true
    }

    private fun showSuccessDialog() {
        // The dialog is not cancelable, so it closes only through its button, which runs
        // SuccessDialogOkListener.
        val builder = AlertDialog.Builder(activity!!)
        builder.setCancelable(false)
        builder.setMessage((activity as HomeActivity).resources.getString(R.string.kon_success_message))
        builder.setPositiveButton("ok", SuccessDialogOkListener(this))
        builder.show()
    }

    private fun sendMessage() {
        // The values are read from the views at call time, so the email is the trimmed text only
        // if validateForm ran before.
        val context = activity!!.applicationContext
        val userId = PreferenceStore.getDeviceUserId()
        val name = requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.et_name).text.toString()
        val email = requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.et_email).text.toString()
        val message = requireView().findViewById<AppCompatEditText>(ViewIds.et_message).text.toString()
        // Sends the raw field text and the stored device user id (in the store slot, as the form
        // has no store field). ShopRequestCallback handles the result.
        ApiHelper.postContactMessage(context, name, email, userId, message,ShopRequestCallback(this))
    }

    private fun showMessageDialog(message: String) {
        // Like the success dialog, this one can only be closed with its button, which here runs
        // DialogOkListener.
        val builder = AlertDialog.Builder(activity!!)
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton("Ok", DialogOkListener(this))
        builder.show()
    }

    companion object {
        /**
         * These forward to the private methods so that listener and callback classes holding the
         * fragment can call them.
         */
        fun showMessageDialog(fragment: ContactFormFragment, message: String) {
            fragment.showMessageDialog(message)
        }

        fun showSuccessDialog(fragment: ContactFormFragment) {
            fragment.showSuccessDialog()
        }
        fun sendMessage(fragment: ContactFormFragment) {
            fragment.sendMessage()
        }

        fun validateForm(fragment: ContactFormFragment): Boolean {
            return fragment.validateForm()
        }
    }
}

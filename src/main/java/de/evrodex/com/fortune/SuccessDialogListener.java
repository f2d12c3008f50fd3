/*
 * Ok handler of the success dialog: closes it and tells HomeActivity to show its home fragment, so
 * the form is left once the request has gone through.
 */
package de.evrodex.com.fortune;

import android.content.DialogInterface;

// Закрытие диалога в случае успеха
class SuccessDialogListener implements DialogInterface.OnClickListener {
    final de.evrodex.com.fortune.SubsequentBookingFragment fragment;

    SuccessDialogListener(de.evrodex.com.fortune.SubsequentBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((de.evrodex.com.activities.HomeActivity) this.fragment.activity).setupHomeFragment();
    }
}

/*
 * Ok handler of the error dialog: closes it and tells HomeActivity to show its home fragment, so
 * the user leaves the booking form after a failed request.
 */
package de.evrodex.com.fortune;

import android.content.DialogInterface;

// Закрытие диалога в случае ошибки
class ErrorDialogListener implements DialogInterface.OnClickListener {
    final de.evrodex.com.fortune.SubsequentBookingFragment fragment;

    ErrorDialogListener(de.evrodex.com.fortune.SubsequentBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((de.evrodex.com.activities.HomeActivity) this.fragment.activity).setupHomeFragment();
    }
}

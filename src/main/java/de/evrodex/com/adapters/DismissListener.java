/*
 * Closes the shop info dialog when its OK button is pressed, without any other action.
 */
package de.evrodex.com.adapters;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final ShopListAdapter adapter;

    DismissListener(ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Click listener that dismisses the dialog given at construction, whichever view it is attached
 * to.
 */
package de.evrodex.com.fortune;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {



    final Dialog dialog;
    public DialogDismissListener(Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}

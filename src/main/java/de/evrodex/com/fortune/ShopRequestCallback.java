/*
 * Reports the outcome of a ContactFormFragment shop request: either way the progress dialog is
 * dismissed first, then the fragment shows an error message dialog or a success dialog.
 */
package de.evrodex.com.fortune;

import de.evrodex.com.data.AppUtils;
import de.evrodex.com.listeners.ShopRequestListener;

public final class ShopRequestCallback implements ShopRequestListener {
    final ContactFormFragment parent;

    ShopRequestCallback(final ContactFormFragment contactFormFragment) {
        super();
        this.parent = contactFormFragment;
    }

    @Override
    public void onError(final String message) {
        AppUtils.dismissProgressDialog();
        ContactFormFragment.Companion.showMessageDialog(this.parent, message);
    }

    @Override
    public void onSuccess() {
        AppUtils.dismissProgressDialog();
        ContactFormFragment.Companion.showSuccessDialog(this.parent);
    }
}

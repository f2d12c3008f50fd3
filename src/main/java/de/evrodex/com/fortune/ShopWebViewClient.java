/*
 * Shows a progress dialog when each page starts loading and dismisses it when the page finishes.
 * The dialog is kept in the fragment's progressDialog field, so both callbacks act on the same
 * dialog.
 */
package de.evrodex.com.fortune;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.evrodex.com.R;

/**
 * Keeps links inside the fragment's WebView and shows the fragment's progress dialog while a page
 * loads.
 */
class ShopWebViewClient extends WebViewClient {

    final WebViewFragment fragment;

    ShopWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The dialog is made once and then reused, so repeated page starts show that one dialog
        // and do not stack new ones.
        if (fragment.progressDialog == null) {
            fragment.progressDialog = new ProgressDialog(fragment.getActivity());
            fragment.progressDialog.setMessage(fragment.getString(R.string.webview_loading));
        }
        fragment.progressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }
}

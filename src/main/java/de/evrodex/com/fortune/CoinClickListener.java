/*
 * Forwards a tap on the coin image to WebViewFragment.collectCoin, which starts the collect
 * request.
 */
package de.evrodex.com.fortune;

import android.view.View;

class CoinClickListener implements View.OnClickListener {
    final de.evrodex.com.fortune.WebViewFragment fragment;

    CoinClickListener(de.evrodex.com.fortune.WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.collectCoin();
    }
}

package de.evrodex.com.fortune;

import android.view.View;

class CoinClickListener implements View.OnClickListener {
    final de.evrodex.com.fortune.WebViewFragment outer;

    CoinClickListener(de.evrodex.com.fortune.WebViewFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Tapping the coin starts collection in the fragment.
        this.outer.collectCoin();
    }
}

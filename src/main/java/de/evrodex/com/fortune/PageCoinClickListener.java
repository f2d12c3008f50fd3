package de.evrodex.com.fortune;

import android.view.View;

/**
 * Coin button click: reruns collectCoin on the same page fragment.
 */
class PageCoinClickListener implements View.OnClickListener {

    final BrochurePageFragment page;

    PageCoinClickListener(BrochurePageFragment brochurePageFragment) {
        page = brochurePageFragment;
    }

    @Override
    public void onClick(View view) {
        page.collectCoin();
    }
}

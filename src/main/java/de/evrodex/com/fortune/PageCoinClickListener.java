package de.evrodex.com.fortune;

import android.view.View;

/**
 * Coin button click: reruns loadPages on the same page fragment.
 */
class RetryClickListener implements View.OnClickListener {

    final BrochurePageFragment page;

    RetryClickListener(BrochurePageFragment brochurePageFragment) {
        page = brochurePageFragment;
    }

    @Override
    public void onClick(View view) {
        page.loadPages();
    }
}

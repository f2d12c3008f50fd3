package de.evrodex.com.activities;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;

/**
 * When the first showcase has gone, the second one points at the kicks counter.
 */
final class ShowcaseHideListener extends SimpleShowcaseEventListener {

    final HomeActivity activity;

    ShowcaseHideListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
        activity.showSecondShowcase();
    }
}

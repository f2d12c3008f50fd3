package de.evrodex.com.activities;

import androidx.viewpager.widget.ViewPager;

/**
 * On a page change, reports the reading time of the page left, then makes the new page current,
 * shows its number in the title and reports it as viewed (1-based).
 */
final class BrochuresPageListener extends ViewPager.SimpleOnPageChangeListener {

    final BrochuresDetailActivity activity;

    BrochuresPageListener(BrochuresDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.trackReadingTime();
        activity.currentPage = position;
        activity.pagerAdapter.updateTitle(position);
        activity.trackPageView(position + 1);
    }
}

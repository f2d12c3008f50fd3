/*
 * Feeds the brochure detail screen one page fragment per brochure page. It reads the page count
 * and coin page from the hosting activity once, at construction. It marks the single page whose
 * 1-based number equals the coin page. It also keeps the action bar title in the form
 * "page/total".
 */
package de.evrodex.com.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.evrodex.com.activities.BrochuresDetailActivity;
import de.evrodex.com.fortune.BrochurePageFragment;

public class BrochuresPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private BrochuresDetailActivity activity;
    private int pageCount = 0;
    private int coinPage = 0;

    public BrochuresPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        // The context must be a BrochuresDetailActivity, or this cast throws.
        this.activity = (BrochuresDetailActivity) context;
        pageCount = activity.getNumberOfBrochures();
        coinPage = activity.getCoinPage();
        activity.getSupportActionBar().setTitle("1/" + pageCount);

    }

    // Each time the pager asks for a page's position, the page reloads its image
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof BrochurePageFragment) {
            BrochurePageFragment f = (BrochurePageFragment) object;
            if (f != null) {
                f.reloadImage();

            }
        }
        // The inherited result keeps existing fragments in place, so asking for positions only
        // triggers the reload.
        return super.getItemPosition(object);

    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
       // The coin page counts from 1: a coin page of 3 flags position 2, and a value of 0 or below
       // flags no page.
       if(coinPage == position + 1)
            return BrochurePageFragment.newInstance(position, true);
        else
            return BrochurePageFragment.newInstance(position, false);
    }

    /**
     * Positions count from 0, so position 0 of 12 pages shows "1/12", matching the title set in
     * the constructor.
     */
    public void updateTitle(int position) {
        activity.getSupportActionBar().setTitle((position + 1) + "/" + pageCount);

    }

}

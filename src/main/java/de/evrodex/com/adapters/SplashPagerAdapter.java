/*
 * Supplies the intro pages: five fixed splash images, plus one more in second place when the
 * fortune wheel is enabled. All fragments are created once in the constructor and handed out by
 * index.
 */
package de.evrodex.com.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.fortune.ImageFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashPagerAdapter extends FragmentStatePagerAdapter {
    public final List<ImageFragment> fragments = new ArrayList<>();

    public SplashPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(ImageFragment.newInstance(R.drawable.splash_4));

        // The setting is read only here, so a change after construction does not alter the pages.
        if(PreferenceStore.isShowFortuneWheel())
            fragments.add(ImageFragment.newInstance(R.drawable.splash_6));

        fragments.add(ImageFragment.newInstance(R.drawable.splash_5));
        fragments.add(ImageFragment.newInstance(R.drawable.splash_2));
        fragments.add(ImageFragment.newInstance(R.drawable.splash_3));
        fragments.add(ImageFragment.newInstance(R.drawable.splash_1));

    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}

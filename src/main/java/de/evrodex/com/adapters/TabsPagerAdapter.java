/*
 * Supplies the main tabs. Shops and brochures are always at index 0 and 1, and a fortune-wheel tab
 * can be added or removed at index 2. The titles and fragments lists are kept at equal lengths and
 * in the same order.
 */
package de.evrodex.com.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.evrodex.com.fortune.BrochuresFragment;
import de.evrodex.com.fortune.HomeFragment;
import de.evrodex.com.fortune.WheelOfFortuneFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    FragmentManager fragmentManager;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        fragments.add(0, new HomeFragment());
        fragments.add(1, new BrochuresFragment());

        titles.add(0, "Shops");
        titles.add(1, "Prospekte");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The title check makes repeated calls a no-op; the tab is assumed to sit at index 2, where
     * addSpinWheelTab puts it.
     */
    public void removeSpinWheelTab(){
        if(titles.contains("Glücksrad")) {
            titles.remove(2);
            fragments.remove(2);
            notifyDataSetChanged();
        }
    }

    /**
     * Each add creates a new wheel fragment; the title check stops a second tab from being added.
     */
    public void addSpinWheelTab(){
        if(!titles.contains("Glücksrad")) {
            titles.add(2, "Glücksrad");
            fragments.add(2, new WheelOfFortuneFragment());
            notifyDataSetChanged();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}

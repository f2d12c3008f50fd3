/*
 * Reacts to tab switches in HomeTabsFragment's pager. Index 1 sets its toolbar title and the
 * isOnProspectus flag, may show the prospectus showcase, and asks for fine location permission
 * when it is missing. Any other index sets the other title, clears that flag and clears stored
 * impressions. Index 2 also sends a refresh-token broadcast and marks the fortune wheel screen as
 * active.
 */
package de.evrodex.com.fortune;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import de.evrodex.com.R;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.database.orm.ImpressionOrm;

/**
 * Only onPageSelected does work, keyed by index; the other two methods are empty.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeTabsFragment fragment;

    TabPageChangeListener(HomeTabsFragment homeTabsFragment) {
        fragment = homeTabsFragment;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        if (position == 1) {
            ((HomeActivity) fragment.getActivity()).setToolbarTitle(fragment.getString(R.string.angebote_finden));
            // isOnProspectus is true only while index 1 is selected.
            PreferenceHelper.getInstance().putValue(fragment.getString(R.string.isOnProspectus), true);
            ((HomeActivity) fragment.getActivity()).showProspectusShowcaseIfNeeded();
            // Permission is asked for only when it is not already granted.
            if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {

                // When Android says a rationale should be shown, an explanation dialog comes
                // first, and LocationPermissionClickListener requests the permission on OK.
                if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(R.string.title_location_permission);
                    builder.setMessage(R.string.text_location_permission);
                    builder.setPositiveButton(R.string.ok, new LocationPermissionClickListener(this));
                    builder.create().show();
                } else {

                    // Without a rationale the request goes out directly, unless the
                    // manual_location preference is true, in which case nothing is asked.
                    final Boolean manual_location = (Boolean) PreferenceHelper.getInstance().getValue(fragment.getString(R.string.manual_location),
                            false);
                    if (!manual_location) {
                        // Request code 99 matches the one used by both dialog listeners, so the
                        // activity receives every location permission result under one code.
                        ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                    }

                }
            }
        } else {
            ((HomeActivity) fragment.getActivity()).setToolbarTitle(fragment.getString(R.string.alle_shops));
            PreferenceHelper.getInstance().putValue(fragment.getString(R.string.isOnProspectus), false);
            // Every switch to an index other than 1 clears the impressions that ImpressionOrm
            // stores.
            ImpressionOrm.clearImpressions(fragment.getActivity().getApplicationContext());

        }
        // Checked separately from the first if, so index 2 also runs the non-1 branch above.
        if (position == 2) {
            ((HomeActivity) fragment.getActivity()).sendRefreshTokenBroadcast();
            PreferenceStore.setOnFortuneWheelScreen(true);

        } else {
            // Every other index clears the wheel-screen flag, which HowToPlayObserver reads.
            PreferenceStore.setOnFortuneWheelScreen(false);
        }
    }
}

package de.evrodex.com.activities;

import androidx.fragment.app.FragmentManager;

import de.evrodex.com.R;

/**
 * Keeps currentFragment on the fragment shown in the container. Every screen, the first home tabs
 * included, is put on the back stack, so this runs for each of them.
 */
final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    final HomeActivity activity;

    BackStackListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        activity.currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}

/*
 * Holds the HomeActivity and the tapped drawer MenuItem. run() switches on the item's id and calls
 * the HomeActivity method for that entry, such as setupHomeFragment for home or showMyBalance for
 * the account balance.
 */
package de.evrodex.com.activities;

import android.view.MenuItem;

import de.evrodex.com.R;

/**
 * Opens the screen of the drawer item that was tapped.
 */
final class NavigationRunnable implements Runnable {

    final HomeActivity activity;
    final MenuItem item;

    NavigationRunnable(HomeActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // Six ids are handled. There is no default branch, so any other id does nothing.
        switch (item.getItemId()) {
            case R.id.nav_home:
                activity.setupHomeFragment();
                break;
            case R.id.nav_account_bal:
                activity.showMyBalance();
                break;
            case R.id.nav_nachbu:
                activity.showAfterBookingRequest();
                break;
            case R.id.nav_kontaktformular:
                activity.showContactForm();
                break;
            case R.id.nav_info:
                activity.showAboutEvrodex();
                break;
            case R.id.nav_guide:
                activity.openSliderFromHome();
                break;
        }
    }
}

/*
 * Turns a click on the view it is attached to into a call to
 * HomeTabsFragment.openAutocompleteActivity, which opens the place search.
 */
package de.evrodex.com.fortune;

import android.view.View;

class AutocompleteClickListener implements View.OnClickListener {

    final HomeTabsFragment fragment;

    AutocompleteClickListener(HomeTabsFragment homeTabsFragment) {
        fragment = homeTabsFragment;
    }

    @Override
    public void onClick(View view) {

        fragment.openAutocompleteActivity();
    }
}

/*
 * Keeps a HomeFragment's shop grid in step with its search box. Every text change is stored on the
 * fragment, and non-empty text filters the current ShopListAdapter. Empty text rebuilds the grid
 * instead: it clears the filter, hides the keyboard, attaches a fresh two-column layout manager
 * and a new adapter over the view model's shops, and sorts those shops by the fragment's sort
 * order. Submitting only removes focus from the search box.
 */
package de.evrodex.com.fortune;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import de.evrodex.com.ViewIds;
import de.evrodex.com.adapters.ShopListAdapter;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.ShopComparator;

import java.util.Collections;
import java.util.List;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final HomeFragment fragment;

    SearchQueryListener(final HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Stored before branching, so the non-empty branch filters with exactly this text.
        HomeFragment.Companion.setSearchQuery(this.fragment, newText);
        try {
            // TextUtils.isEmpty is true for both null and "", so clearing the box and a null text
            // both take the rebuild path.
            if (TextUtils.isEmpty(newText)) {
                ShopListAdapter adapter = HomeFragment.Companion.getAdapter(this.fragment);
                if (adapter != null) {
                    final Filter filter = adapter.getFilter();
                    if (filter != null) {
                        // Clears the old adapter's filter before that adapter is replaced below.
                        filter.filter("");
                    }
                }
                final FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    AppUtils.INSTANCE.hideKeyboard(activity);
                }
                HomeFragment.Companion.setLayoutManager(this.fragment, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                final RecyclerView view = (RecyclerView) this.fragment.findCachedView(ViewIds.recyclerviewHome);
                if (view != null) {
                    view.setLayoutManager(HomeFragment.Companion.getLayoutManager(this.fragment));
                }
                HomeFragment.Companion.setAdapter(this.fragment,

                        new ShopListAdapter(

                                HomeFragment.Companion.getHostActivity(this.fragment),
                                HomeFragment.Companion.getHomeViewModel(this.fragment).getShops().getValue()
                        ));
                final List shopList = HomeFragment.Companion.getHomeViewModel(this.fragment).getShops().getValue();
                // Sorts in place the list object that getValue() returns; if the view model holds
                // no list yet, sort throws on the null and the catch below ends the call.
                Collections.sort(shopList,       new ShopComparator(this.fragment.getSortOrder()));
                final RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedView(ViewIds.recyclerviewHome);
                if (recyclerView != null) {
                    recyclerView.setAdapter(HomeFragment.Companion.getAdapter(this.fragment));
                }
                final ShopListAdapter newAdapter = HomeFragment.Companion.getAdapter(this.fragment);
                if (newAdapter != null) {
                    newAdapter.notifyDataSetChanged();
                }
            } else {
                final ShopListAdapter adapter = HomeFragment.Companion.getAdapter(this.fragment);
                if (adapter != null) {
                    final Filter filter = adapter.getFilter();
                    if (filter != null) {
                        filter.filter(HomeFragment.Companion.getSearchQuery(this.fragment));
                    }
                }
            }
        }
        catch (Exception ex) {
            // A failure in either branch is printed and swallowed, and the method still returns
            // true.
            ex.printStackTrace();
        }
        // Returning true tells SearchView the change was handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        final SearchView view = (SearchView) this.fragment.findCachedView(ViewIds.searchView);
        if (view != null) {
            view.clearFocus();
        }
        // Returning true keeps SearchView from running its default submit action.
        return true;
    }
}

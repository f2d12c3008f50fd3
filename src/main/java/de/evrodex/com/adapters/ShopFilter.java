/*
 * Filters the shop list by a case-insensitive match on the shop name. The first run saves the
 * adapter's list as the full set. Each result is sorted in the home screen's current sort order
 * before it replaces the visible list.
 */
package de.evrodex.com.adapters;

import android.widget.Filter;

import de.evrodex.com.data.ShopComparator;
import de.evrodex.com.fortune.HomeFragment;
import de.evrodex.com.model.Shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShopFilter extends Filter {

    final ShopListAdapter adapter;

    ShopFilter(ShopListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        final FilterResults oReturn = new FilterResults();
        final List<Shop> results = new ArrayList<>();
        // allShops holds the full list. It is captured on the first run and searched on every
        // later run.
        if (adapter.allShops == null)
            adapter.allShops = adapter.shops;
        // An empty query matches every shop with a non-null name; a null query returns the full
        // saved list.
        if (charSequence != null) {
            if (adapter.allShops != null && adapter.allShops.size() > 0) {
                for (final Shop shop : adapter.allShops)
                    if (shop.getName() != null && shop.getName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                        results.add(shop);
            }
            oReturn.values = results;
        }else{
            oReturn.values = adapter.allShops;
        }
        return oReturn;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The result becomes the visible list; for a null query this is the saved list itself, so
        // the in-place sort also reorders the full set.
        adapter.shops = (List<Shop>) filterResults.values;
        if(adapter.shops !=null ) {
            // A null result, possible only when no list was ever set and the query is null, skips
            // sorting and notification.
            Collections.sort(adapter.shops, new ShopComparator(HomeFragment.Companion.getInstance().getSortOrder()));
            adapter.notifyDataSetChanged();
        }

    }
}

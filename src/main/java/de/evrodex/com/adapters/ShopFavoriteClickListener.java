/*
 * Toggles a shop's favorite state when its heart icon is tapped, through the adapter's
 * updateFavorite.
 */
package de.evrodex.com.adapters;

import android.view.View;

class ShopFavoriteClickListener implements View.OnClickListener {
    final ShopListAdapter.ShopViewHolder holder;
    final ShopListAdapter adapter;
    final int position;
    ShopFavoriteClickListener(ShopListAdapter adapter, int position, ShopListAdapter.ShopViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // The holder is passed along so the icon and count of this row change at once, without a
        // rebind.
        adapter.updateFavorite(position, holder);
    }

}

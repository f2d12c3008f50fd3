/*
 * Tapping a shop's favorite count toggles the favorite just like the heart icon, through the
 * adapter's updateFavorite.
 */
package de.evrodex.com.adapters;

import android.view.View;

class ShopRatingClickListener implements View.OnClickListener {
    final ShopListAdapter.ShopViewHolder holder;
    final ShopListAdapter adapter;
    final int position;

    ShopRatingClickListener(ShopListAdapter adapter, int position, ShopListAdapter.ShopViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Same call as the heart listener, so both views stay in step.
        adapter.updateFavorite(position, holder);
    }

}

/*
 * Opens the points info dialog for the tapped shop row.
 */
package de.evrodex.com.adapters;

import android.view.View;

class ShopInfoClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    final int position;

    ShopInfoClickListener(ShopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // Uses the position captured at bind time.
        adapter.showInfoDialog(position);

    }
}

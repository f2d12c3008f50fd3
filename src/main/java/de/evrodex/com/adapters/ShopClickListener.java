package de.evrodex.com.adapters;

import android.content.Intent;
import android.view.View;

import de.evrodex.com.activities.WebViewActivity;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.PreferenceStore;

class ShopClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    final int position;
    ShopClickListener(ShopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The click is reported with the application context before the shop page opens.
        ApiHelper.updateShopClick(adapter.activity.getApplicationContext(), PreferenceStore.getDeviceUserId(), adapter.shops.get(position).getId());
        Intent i = new Intent(adapter.activity, WebViewActivity.class);
        // The user id is appended to the link on the list item itself, before the item is put into
        // the intent; once only, so a second tap opens the same link.
        if (!adapter.shops.get(position).getLink().endsWith(String.valueOf(PreferenceStore.getDeviceUserId())))
            adapter.shops.get(position).setLink(adapter.shops.get(position).getLink() + PreferenceStore.getDeviceUserId());
        i.putExtra("item", adapter.shops.get(position));
        adapter.activity.startActivityForResult(i, 222);
    }
}

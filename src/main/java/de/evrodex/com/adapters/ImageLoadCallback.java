/*
 * Per-row callback for a shop logo load, which logs the shop's image URL when loading fails and
 * does nothing on success.
 */
package de.evrodex.com.adapters;

class ImageLoadCallback implements com.squareup.picasso.Callback {
    final ShopListAdapter adapter;
    final int position;
    ImageLoadCallback(ShopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        // Looks up the shop by the position captured at bind time, so it reads whatever shop sits
        // there when the error arrives.
        timber.log.Timber.e("Error occured while fetching the image" + adapter.shops.get(position).getImgUrl());
    }
}

/*
 * Logs, through Timber, the message of any image load failure on the adapter's own Picasso
 * instance that builds it.
 */
package de.evrodex.com.adapters;

import android.net.Uri;

import com.squareup.picasso.Picasso;

class ImageErrorCallback implements Picasso.Listener {
    final ShopListAdapter adapter;
    ImageErrorCallback(ShopListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onImageLoadFailed(Picasso picasso, Uri url, Exception ex) {
        // The exception's message is the only detail logged; the failed URL is not.
        timber.log.Timber.e(ex.getMessage());
    }
}

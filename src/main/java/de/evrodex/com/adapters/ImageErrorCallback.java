package de.evrodex.com.adapters;

import android.net.Uri;

import c.f.a.C;

class ImageErrorCallback implements C.c_2 {
    final ShopListAdapter adapter;
    ImageErrorCallback(ShopListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void a(C picasso, Uri url, Exception ex) {
        // Only the exception message is passed on; picasso and url are not read.
        i.a.b_2.b(ex.getMessage());
    }
}

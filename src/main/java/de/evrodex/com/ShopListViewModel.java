package de.evrodex.com;

import android.app.Application;

import androidx.lifecycle.E;
import androidx.lifecycle.u;

import de.evrodex.com.model.Shop;

import java.util.ArrayList;

import kotlinx.coroutines.Q;

public final class ShopListViewModel extends androidx.lifecycle.a_2 {

    private final Application appContext;

    private u<ArrayList<Shop>> shops;

    /**
     * shops is never null after construction. It is given an empty list before any refresh.
     */
    public ShopListViewModel(Application context) {
        super(context);
        appContext = context;
        shops = new u<>();
        shops.b(new ArrayList<Shop>());
    }

    public final Application getAppContext() {
        return appContext;
    }


    public final u<ArrayList<Shop>> getShops() {
        return shops;
    }

    public final void refreshShops() {
        ArrayList<Shop> shopsList = new ArrayList<>();
        shopsList.clear();
        // The work is handed to GetShopsCoroutine with this view model. shopsList is not passed
        // on.
        kotlinx.coroutines.d_2.a(E.a(this), Q.b(), null, new GetShopsCoroutine(this, null), 2, null);
    }
}

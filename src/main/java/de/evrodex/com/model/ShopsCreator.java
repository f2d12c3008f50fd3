package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class ShopsCreator implements Parcelable.Creator<Shops> {
    @Override
    public Shops createFromParcel(Parcel in) {
        Shops instance = new Shops();
        // the list is null by default, readList needs a list to fill
        instance.shops = new ArrayList<>();
        // Shop's class loader lets readList rebuild each element through Shop.CREATOR, and the
        // list keeps its order.
        in.readList(instance.shops, (de.evrodex.com.model.Shop.class.getClassLoader()));

        return instance;
    }

    @Override
    public Shops[] newArray(int size) {
        return new Shops[size];
    }
}

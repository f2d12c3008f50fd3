/*
 * Rebuilds a Shop from a Parcel for Shop.CREATOR, reading the fourteen values in the order
 * Shop.writeToParcel wrote them.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopCreator implements Parcelable.Creator<Shop> {
    @Override
    public Shop createFromParcel(Parcel in) {
        Shop instance = new Shop();
        // Reading follows the written order: link comes before fav, and the two promo strings come
        // after it.
        instance.id = (String) in.readValue((String.class.getClassLoader()));
        instance.name = (String) in.readValue((String.class.getClassLoader()));
        instance.desc = (String) in.readValue((String.class.getClassLoader()));
        instance.img = (String) in.readValue((String.class.getClassLoader()));
        instance.imgUrl = (String) in.readValue((String.class.getClassLoader()));
        instance.pts = (String) in.readValue((String.class.getClassLoader()));
        instance.ptsFixed = (String) in.readValue((String.class.getClassLoader()));
        instance.ptsRemarks = (String) in.readValue((String.class.getClassLoader()));
        instance.hrts = (String) in.readValue((String.class.getClassLoader()));
        instance.link = (String) in.readValue((String.class.getClassLoader()));
        // fav and kickAlreadyEarned are primitives, so the Integer and Boolean casts unbox. Shop
        // writes both from primitive fields, so these positions never hold null while the two
        // orders match.
        instance.fav = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.shoppromoSlotId = (String) in.readValue((String.class.getClassLoader()));
        instance.shoppromoCoinSeconds = (String) in.readValue((String.class.getClassLoader()));
        instance.kickAlreadyEarned = (Boolean) in.readValue((Boolean.class.getClassLoader()));

        return instance;
    }

    @Override
    public Shop[] newArray(int size) {
        return new Shop[size];
    }
}

/*
 * Rebuilds a Page by reading the page number and then its Image, the order Page.writeToParcel
 * uses.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

final class PageCreator implements Parcelable.Creator<Page> {
    @Override
    public Page createFromParcel(Parcel in) {
        Page instance = new Page();
        instance.number = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // Image's class loader lets the nested Parcelable be found and rebuilt through
        // Image.CREATOR.
        instance.image = ((Image) in.readValue((Image.class.getClassLoader())));
        return instance;
    }

    @Override
    public Page[] newArray(int size) {
        return (new Page[size]);
    }
}

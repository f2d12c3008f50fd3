/*
 * Rebuilds a PageResult by filling a fresh page list from the Parcel and then reading the total.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class PageResultCreator implements Parcelable.Creator<PageResult> {
    @Override
    public PageResult createFromParcel(Parcel in) {
        PageResult instance = new PageResult();
        // readList fills an existing list, so one is needed before reading
        instance.pages = new ArrayList<Page>();
        // A pages list that was null when written is stored with a count of -1, which readList
        // treats as no elements, so it comes back as an empty list rather than null.
        in.readList(instance.pages, (Page.class.getClassLoader()));
        instance.total = ((Integer) in.readValue((Integer.class.getClassLoader())));
        return instance;
    }

    @Override
    public PageResult[] newArray(int size) {
        return (new PageResult[size]);
    }
}

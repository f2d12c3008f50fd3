/*
 * Reads an Image back from a Parcel in the order url, id, width, height, type, matching
 * Image.writeToParcel.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCreator implements Parcelable.Creator<Image> {
    /**
     * Each value is cast to its field's type. If only one side's order changes, for example the
     * writer putting id before url, this first cast receives an Integer and fails with
     * ClassCastException.
     */
    @Override
    public Image createFromParcel(Parcel in) {
        Image instance = new Image();
        instance.url = ((String) in.readValue((String.class.getClassLoader())));
        instance.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        instance.width = ((Integer) in.readValue((Integer.class.getClassLoader())));
        instance.height = ((Integer) in.readValue((Integer.class.getClassLoader())));
        instance.type = ((String) in.readValue((String.class.getClassLoader())));
        return instance;
    }

    @Override
    public Image[] newArray(int size) {
        return (new Image[size]);
    }
}

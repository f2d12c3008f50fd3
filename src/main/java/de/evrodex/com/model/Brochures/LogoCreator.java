/*
 * Rebuilds a Logo by reading url, id, width, height and type in the order Logo.writeToParcel
 * writes them.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

final class LogoCreator implements Parcelable.Creator<Logo> {
    /**
     * Width and height come back exactly as written, as Integers that may be null, so a Logo
     * parcelled without a size keeps null rather than 0.
     */
    @Override
    public Logo createFromParcel(Parcel in) {
        Logo instance = new Logo();
        instance.url = ((String) in.readValue((String.class.getClassLoader())));
        instance.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        instance.width = ((Integer) in.readValue((Integer.class.getClassLoader())));
        instance.height = ((Integer) in.readValue((Integer.class.getClassLoader())));
        instance.type = ((String) in.readValue((String.class.getClassLoader())));
        return instance;
    }

    @Override
    public Logo[] newArray(int size) {
        return (new Logo[size]);
    }
}

/*
 * Rebuilds a Company by reading resource, href and id in the order Company.writeToParcel writes
 * them.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

final class CompanyCreator implements Parcelable.Creator<Company> {
    /**
     * Sets the fields through package access; a null written by writeValue comes back as null, so
     * id may be null.
     */
    @Override
    public Company createFromParcel(Parcel in) {
        Company instance = new Company();
        instance.resource = ((String) in.readValue((String.class.getClassLoader())));
        instance.href = ((String) in.readValue((String.class.getClassLoader())));
        instance.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        return instance;
    }

    @Override
    public Company[] newArray(int size) {
        return (new Company[size]);
    }
}

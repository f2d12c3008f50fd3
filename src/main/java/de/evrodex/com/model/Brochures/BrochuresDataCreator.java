/*
 * Rebuilds a BrochuresData from a Parcel by reading each field in the exact sequence
 * BrochuresData.writeToParcel wrote it, and creates typed arrays when Parcel asks for them.
 */
package de.evrodex.com.model.Brochures;

import android.os.Parcel;
import android.os.Parcelable;

final class BrochuresDataCreator implements Parcelable.Creator<BrochuresData> {
    /**
     * Sets the package-private fields directly, which works because this class is in the same
     * package. Each readValue result is cast to its field's type, so a read that falls out of step
     * with the writer either gives a field its neighbour's value or fails with ClassCastException.
     */
    @Override
    public BrochuresData createFromParcel(Parcel in) {
        BrochuresData instance = new BrochuresData();
        instance.resource = ((String) in.readValue((String.class.getClassLoader())));
        instance.href = ((String) in.readValue((String.class.getClassLoader())));
        instance.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        instance.company = ((Company) in.readValue((Company.class.getClassLoader())));
        // readList appends into the list the constructor already created; without that initial
        // list there would be nothing to fill.
        in.readList(instance.trackingBugs, (String.class.getClassLoader()));
        instance.title = ((String) in.readValue((String.class.getClassLoader())));
        in.readList(instance.keywords, (String.class.getClassLoader()));
        in.readList(instance.hypernyms, (String.class.getClassLoader()));
        instance.number = ((String) in.readValue((String.class.getClassLoader())));
        instance.validFrom = ((String) in.readValue((String.class.getClassLoader())));
        instance.validTo = ((String) in.readValue((String.class.getClassLoader())));
        instance.logo = ((Logo) in.readValue((Logo.class.getClassLoader())));
        instance.variety = ((String) in.readValue((String.class.getClassLoader())));
        instance.coinPg = ((String) in.readValue((String.class.getClassLoader())));
        // Reads seen before earned, matching the writer rather than the declaration order, and
        // unboxes each Boolean into its primitive field.
        instance.brochureAlreadySeen = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        instance.kickAlreadyEarned = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        instance.pageResult = ((PageResult) in.readValue((PageResult.class.getClassLoader())));
        return instance;
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    @Override
    public BrochuresData[] newArray(int size) {
        return (new BrochuresData[size]);
    }
}

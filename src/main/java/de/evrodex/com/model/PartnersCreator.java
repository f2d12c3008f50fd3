package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class PartnersCreator implements Parcelable.Creator<Partners> {
    @Override
    public Partners createFromParcel(Parcel in) {
        Partners instance = new Partners();
        // the list is null by default, readList needs a list to fill
        instance.partners = new ArrayList<>();
        // Partner's class loader lets readList rebuild each element through Partner.CREATOR.
        in.readList(instance.partners, (de.evrodex.com.model.Partner.class.getClassLoader()));

        return instance;
    }

    @Override
    public Partners[] newArray(int size) {
        return new Partners[size];
    }
}

/*
 * Rebuilds a UserIdResponse from a Parcel for its CREATOR, reading the values in the order
 * UserIdResponse.writeToParcel wrote them.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserIdResponseCreator implements Parcelable.Creator<UserIdResponse> {
    @Override
    public UserIdResponse createFromParcel(Parcel in) {
        UserIdResponse instance = new UserIdResponse();
        // status is cast to Boolean rather than unboxed, so a null written for it reads back as
        // null.
        instance.status = (Boolean) in.readValue((Boolean.class.getClassLoader()));
        instance.userId = (String) in.readValue((String.class.getClassLoader()));
        instance.promoId = (String) in.readValue((String.class.getClassLoader()));

        return instance;
    }

    @Override
    public UserIdResponse[] newArray(int size) {
        return new UserIdResponse[size];
    }
}

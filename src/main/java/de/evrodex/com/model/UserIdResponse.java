/*
 * Holds the reply that supplies a user id and promo id with a status flag, parsed from JSON by
 * Gson and passed as a Parcelable. writeToParcel writes status, userId and promoId in the order
 * UserIdResponseCreator reads them.
 */
package de.evrodex.com.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserIdResponse implements Parcelable {

    public static final Parcelable.Creator<UserIdResponse> CREATOR = new UserIdResponseCreator();

    @SerializedName("status")
    @Expose
    Boolean status;

    @SerializedName("user_id")
    @Expose
    String userId;

    @SerializedName("promo_id")
    @Expose
    String promoId;

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status is a Boolean object, so a null left by a missing JSON key passes through the
        // parcel as null.
        dest.writeValue(status);
        dest.writeValue(userId);
        dest.writeValue(promoId);
    }

    public Boolean getStatus() {
        return status;
    }

    public String getPromoId() {
        return promoId;
    }
}

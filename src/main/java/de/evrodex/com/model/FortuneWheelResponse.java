/*
 * Holds the reply to a fortune wheel request as Gson maps it from JSON by each @SerializedName
 * key. A key that is missing from the JSON leaves its field null.
 */
package de.evrodex.com.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FortuneWheelResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("fortunewheel_test")
    @Expose
    private Boolean fortunewheelTest;

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;

    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getFortunewheelTest() {
        return fortunewheelTest;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    /**
     * Returns the same field as getStatus, so unboxing the result to boolean throws
     * NullPointerException when the reply had no status.
     */
    public Boolean isSuccess() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }
}

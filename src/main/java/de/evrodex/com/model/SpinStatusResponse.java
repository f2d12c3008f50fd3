/*
 * Holds the reply that tells whether a spin is possible, read from JSON by Gson and exposed only
 * through read-only getters. Every field is a reference type, so any key missing from the JSON
 * makes its getter return null.
 */
package de.evrodex.com.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SpinStatusResponse {
    @SerializedName("cooldown_message")
    @Expose
    private String cooldownMessage;

    @SerializedName("cooldown_period")
    @Expose
    private Integer cooldownPeriod;

    @SerializedName("how_it_works_message")
    @Expose
    private String howItWorksMessage;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("remaining_attempts")
    @Expose
    private Integer remainingAttempts;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("token")
    @Expose
    private String token;

    public final String getCooldownMessage() {
        return cooldownMessage;
    }

    public final Integer getCooldownPeriod() {
        return cooldownPeriod;
    }

    /**
     * Exposes the value of the how_it_works_message key under this getter name.
     */
    public final String getHowToPlayMessage() {
        return howItWorksMessage;
    }

    public final String getMessage() {
        return message;
    }

    public final Integer getRemainingAttempts() {
        return remainingAttempts;
    }

    /**
     * Returns the status field. Unboxing it to boolean throws NullPointerException when the reply
     * had no status.
     */
    public final Boolean isSuccess() {
        return status;
    }

    public final String getToken() {
        return token;
    }
}

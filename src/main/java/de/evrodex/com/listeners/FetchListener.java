package de.evrodex.com.listeners;

/**
 * onUpdated receives the session reply's fortunewheel_test flag, which says whether the fortune wheel is shown.
 */
public interface FetchListener {

    void onUpdated(Boolean fortuneWheelEnabled);
    void onError(String errorMessage);
}

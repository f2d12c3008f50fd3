package de.evrodex.com.listeners;

/**
 * The Boolean is named stringId; BrochuresFragment ignores it in onUpdated.
 */
public interface FetchListener {

    void onUpdated(Boolean stringId);
    void onError(String errorMessage);
}

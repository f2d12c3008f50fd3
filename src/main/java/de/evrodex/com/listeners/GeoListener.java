package de.evrodex.com.listeners;

/**
 * onResult receives the next brochure id and its transaction id from the new-brochure check.
 */
public interface GeoListener {

    void onStart();
    void onResult(String brochureId, String transactionId);
    void onStop();
}

package de.evrodex.com.listeners;

/**
 * City and postal code arrive together as plain strings.
 */
public interface GeoListener {

    void onStart();
    void onResult(String city, String postal);
    void onStop();
}

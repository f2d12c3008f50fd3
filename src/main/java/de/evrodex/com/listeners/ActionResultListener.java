/*
 * Callback for an action that either succeeds or fails with a message.
 */
package de.evrodex.com.listeners;

public interface ActionResultListener {

    void onError(String errorMessage);
    void onSuccess();
}

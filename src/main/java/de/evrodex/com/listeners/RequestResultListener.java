/*
 * Success-or-error callback for a request, with errors carrying a message text.
 */
package de.evrodex.com.listeners;

public interface RequestResultListener {
    public void onSuccess();
    public void onError(String message);
}

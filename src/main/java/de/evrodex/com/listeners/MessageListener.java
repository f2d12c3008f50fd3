/*
 * Two callbacks that each pass a message text, one as a message and one as a warning.
 */
package de.evrodex.com.listeners;

public interface MessageListener {

    public void onMessage(String message);
    public void onWarning(String message);
}

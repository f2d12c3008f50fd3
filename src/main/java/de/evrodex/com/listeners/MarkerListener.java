/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package de.evrodex.com.listeners;

public interface MarkerListener {
}

/*
 * Single callback that delivers the loaded brochures data from a brochures request.
 */
package de.evrodex.com.listeners;

import de.evrodex.com.model.Brochures.BrochuresData;

public interface BrochuresListener {
    void onBrochuresLoaded(BrochuresData brochuresResponse);
}

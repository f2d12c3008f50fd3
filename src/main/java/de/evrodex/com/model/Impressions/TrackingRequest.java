package de.evrodex.com.model.Impressions;

/**
 * A tracking request of a brochure view. It is only held as a field and has no members.
 */
public class TrackingRequest {
}

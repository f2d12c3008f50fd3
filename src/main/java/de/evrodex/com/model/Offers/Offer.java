package de.evrodex.com.model.Offers;

import de.evrodex.com.model.Brochures.BrochuresData;

/**
 * One brochure in the offers list: the same record as BrochuresData, read by Gson from the offers
 * reply.
 */
public class Offer extends BrochuresData {
}

package de.evrodex.com.activities;

import com.google.gson.Gson;

import de.evrodex.com.database.orm.BrochureDataOrm;
import de.evrodex.com.listeners.BrochuresListener;
import de.evrodex.com.model.Brochures.BrochuresData;

/**
 * Caches the loaded brochure as JSON, where onCreate looks first next time, and shows it.
 */
final class BrochuresLoadCallback implements BrochuresListener {

    final BrochuresDetailActivity activity;

    BrochuresLoadCallback(BrochuresDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrochuresLoaded(BrochuresData brochuresResponse) {
        BrochureDataOrm.saveBrochureData(activity.getAppContext(), Integer.parseInt(activity.brochureId), new Gson().toJson(brochuresResponse));
        activity.applyBrochuresData(brochuresResponse);
    }
}

/*
 * Receives AppsFlyer attribution callbacks and only writes them to the log: each key and value of
 * a conversion or app-open map becomes its own info line, and failures log their message.
 * ApiHelper.checkNewBrochures passes a new instance to AppsFlyerLib.init when it restarts stopped
 * tracking.
 */
package de.evrodex.com.data;

import com.appsflyer.AppsFlyerConversionListener;

import timber.log.Timber;

import java.util.Map;

final class AppsFlyerListener implements AppsFlyerConversionListener {
    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        for (String key : map.keySet()) {
            Timber.i("attribute: " + key + " = " + map.get(key));
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Timber.i("error onAttributionFailure : %s", errorMessage);
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> map) {
        for (String key : map.keySet()) {
            Timber.i("attribute: " + key + " = " + map.get(key));
        }
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        Timber.i("error getting conversion data: %s", errorMessage);
    }
}

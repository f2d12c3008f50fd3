/*
 * Receives the AppsFlyer SDK's attribution and install-conversion callbacks and writes each result
 * or error message to the debug log under the tag LOG_TAG. Nothing is stored or passed back to the
 * application.
 */
package de.evrodex.com;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

class AppsFlyerAttributionListener implements AppsFlyerConversionListener {
    final Evrodex app;

    AppsFlyerAttributionListener(final Evrodex app) {
        this.app = app;
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        // Logs one line per key, looking each value up again by its key. An empty map logs
        // nothing.
        for (String attrName : attributionData.keySet()) {
            Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // Install conversion data is logged the same way as app-open attribution, one key per
        // line.
        for (String attrName : conversionData.keySet()) {
            Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
        }
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
    }
}

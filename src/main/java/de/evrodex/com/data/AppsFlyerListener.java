package de.evrodex.com.data;

import com.appsflyer.AppsFlyerConversionListener;

import timber.log.Timber;

import java.util.Map;

/**
 * Logs AppsFlyer attribution callbacks and does nothing else. Each map entry becomes one log line,
 * so an empty map logs nothing.
 */
final class AppsFlyerListener implements AppsFlyerConversionListener {
    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        for (String str : map.keySet()) {
            Timber.i("attribute: " + str + " = " + map.get(str));
        }
    }

    @Override
    public void onAttributionFailure(String str) {
        Timber.i("error onAttributionFailure : %s", str);
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> map) {
        for (String str : map.keySet()) {
            Timber.i("attribute: " + str + " = " + map.get(str));
        }
    }

    @Override
    public void onInstallConversionFailure(String str) {
        Timber.i("error getting conversion data: %s", str);
    }
}

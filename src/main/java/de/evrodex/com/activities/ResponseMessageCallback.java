package de.evrodex.com.activities;

import com.google.android.material.snackbar.Snackbar;

import de.evrodex.com.fortune.BrochurePageFragment;
import de.evrodex.com.listeners.MessageListener;

/**
 * Result of collecting the brochure's kick: onWarning is success (the kick is earned, so no page
 * offers the coin again), onMessage is failure. Either way the server's text is shown.
 */
final class ResponseMessageCallback implements MessageListener {

    final BrochuresDetailActivity activity;
    final BrochurePageFragment.CoinCollectCallback callback;

    ResponseMessageCallback(BrochuresDetailActivity activity, BrochurePageFragment.CoinCollectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onWarning(String data) {
        Snackbar.make(activity.viewPager, data, Snackbar.LENGTH_LONG).show();
        activity.coinCollected = true;
        callback.onSucceeded();
    }

    @Override
    public void onMessage(String error) {
        Snackbar.make(activity.viewPager, error, Snackbar.LENGTH_LONG).show();
        callback.onFailed();
    }
}

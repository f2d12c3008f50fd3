/*
 * Adapts a MessageListener to a WebViewFragment.WebViewListener. Text given to onWarning is passed
 * on to onCollected, and text given to onMessage is passed on to onCollectFailed.
 */
package de.evrodex.com.activities;

import de.evrodex.com.fortune.WebViewFragment;
import de.evrodex.com.listeners.MessageListener;

final class WebViewCallback implements MessageListener {

    final WebViewFragment.WebViewListener listener;
    final WebViewActivity activity;

    WebViewCallback(WebViewActivity activity, WebViewFragment.WebViewListener listener){
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public void onWarning(String data) {
        listener.onCollected(data);
    }

    @Override
    public void onMessage(String error) {
        listener.onCollectFailed(error);
    }
}

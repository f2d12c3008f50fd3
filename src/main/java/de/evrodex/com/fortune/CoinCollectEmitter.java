/*
 * Source of the coin-collect Observable: on subscription it asks the hosting WebViewActivity to
 * collect the coin, giving it a WebViewCallback that completes this emitter when a result comes.
 */
package de.evrodex.com.fortune;

import de.evrodex.com.activities.WebViewActivity;

class CoinCollectEmitter implements io.reactivex.ObservableOnSubscribe<Object> {

    final de.evrodex.com.fortune.WebViewFragment fragment;

    CoinCollectEmitter(de.evrodex.com.fortune.WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        ((WebViewActivity) this.fragment.getActivity()).collectCoin(new WebViewCallback(this.fragment, emitter));
    }
}

package de.evrodex.com.fortune;

import de.evrodex.com.activities.WebViewActivity;

class CoinCollectEmitter implements io.reactivex.ObservableOnSubscribe<Object> {

    final de.evrodex.com.fortune.WebViewFragment outer;

    CoinCollectEmitter(de.evrodex.com.fortune.WebViewFragment outer) {
        this.outer = outer;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        ((WebViewActivity) this.outer.getActivity()).collectCoin(new WebViewCallback(CoinCollectEmitter.this, emitter));
    }
}

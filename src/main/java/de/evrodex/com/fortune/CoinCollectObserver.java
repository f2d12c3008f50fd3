/*
 * Observer of the coin-collect Observable that acts only on completion, which collectCoin routes
 * to the main thread.
 */
package de.evrodex.com.fortune;

import android.view.View;

class CoinCollectObserver implements io.reactivex.Observer<Object> {
    final de.evrodex.com.fortune.WebViewFragment fragment;

    CoinCollectObserver(de.evrodex.com.fortune.WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        //Do nothing
    }

    @Override
    public void onNext(Object o) {
        //Do nothing
    }

    @Override
    public void onError(Throwable e) {
        //Do nothing
    }

    @Override
    public void onComplete() {
        // Closes the progress dialog if one is set, then hides the coin only when WebViewCallback
        // marked it collected; after a failed collect the coin stays visible.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }
        if (this.fragment.collected) {
            this.fragment.coinView.setVisibility(View.GONE);
        }
    }
}

package de.evrodex.com.fortune;

import android.app.ProgressDialog;
import android.view.View;

/**
 * onComplete() dismisses the progress dialog if one exists, and hides the coin button only when
 * collected is true. A failed stream ends the same way; the other two methods do nothing.
 */
class PageCoinObserver implements io.reactivex.Observer<Object> {

    final BrochurePageFragment page;

    PageCoinObserver(BrochurePageFragment brochurePageFragment) {
        page = brochurePageFragment;
    }

    @Override
    public void onComplete() {
        ProgressDialog progressDialog = page.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (page.collected) {
            page.coinButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(Object obj) {
    }

    @Override
    public void onError(Throwable error) {
        onComplete();
    }
}

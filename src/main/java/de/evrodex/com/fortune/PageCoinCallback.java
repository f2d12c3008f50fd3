package de.evrodex.com.fortune;

/**
 * Reports collectCoin's outcome. Failure clears collected and success sets it;
 * emitter.onComplete() runs in both cases.
 */
class PageCoinCallback implements BrochurePageFragment.CoinCollectCallback {
    final BrochurePageFragment page;
    final io.reactivex.ObservableEmitter emitter;
    PageCoinCallback(BrochurePageFragment brochurePageFragment, io.reactivex.ObservableEmitter emitter) {

        page = brochurePageFragment;
        this.emitter = emitter;
    }

    @Override
    public void onFailed() {
        page.collected = false;
        emitter.onComplete();
    }


    @Override
    public void onSucceeded() {
        emitter.onComplete();
        page.collected = true;
    }
}

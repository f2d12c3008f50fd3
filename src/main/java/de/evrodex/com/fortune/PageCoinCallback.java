package de.evrodex.com.fortune;

/**
 * Reports onCoinCollected's outcome. Failure clears loadFinished and success sets it;
 * callback.onComplete() runs in both cases.
 */
class PermissionRequestCallback implements BrochurePageFragment.PageLoadCallback {
    final BrochureSubscribeEmitter   outerHolder;
    final io.reactivex.ObservableEmitter callback;
    PermissionRequestCallback(BrochureSubscribeEmitter brochureSubscribeEmitter, io.reactivex.ObservableEmitter emitter) {

        outerHolder = brochureSubscribeEmitter;
        callback = emitter;
    }

    @Override
    public void onFailed() {
        outerHolder.page.loadFinished = false;
        callback.onComplete();
    }


    @Override
    public void onSucceeded() {
        callback.onComplete();
        outerHolder.page.loadFinished = true;
    }
}

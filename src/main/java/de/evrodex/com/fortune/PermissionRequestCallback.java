package de.evrodex.com.fortune;

/**
 * Reports collectCoin's outcome. Failure clears loadFinished and success sets it; callback.a()
 * runs in both cases.
 */
class PermissionRequestCallback implements BrochurePageFragment.PageLoadCallback {
    final BrochureSubscribeEmitter   outerHolder;
    final d.a.d_2 callback;
    PermissionRequestCallback(BrochureSubscribeEmitter brochureSubscribeEmitter, d.a.d_2 emitter) {

        outerHolder = brochureSubscribeEmitter;
        callback = emitter;
    }

    @Override
    public void onFailed() {
        outerHolder.page.loadFinished = false;
        callback.a();
    }


    @Override
    public void onSucceeded() {
        callback.a();
        outerHolder.page.loadFinished = true;
    }
}

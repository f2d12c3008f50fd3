package de.evrodex.com.fortune;

import de.evrodex.com.activities.BrochuresDetailActivity;

/**
 * Starts collectCoin on the hosting BrochuresDetailActivity and hands it the emitter wrapped in
 * PageCoinCallback.
 */
class BrochureSubscribeEmitter implements io.reactivex.ObservableOnSubscribe<Object> {

    final BrochurePageFragment   page;

    BrochureSubscribeEmitter(BrochurePageFragment brochurePageFragment) {
        page = brochurePageFragment;
    }

        @Override
        public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        ((BrochuresDetailActivity) page.getActivity()).collectCoin(new PageCoinCallback(page, emitter));
    }
}

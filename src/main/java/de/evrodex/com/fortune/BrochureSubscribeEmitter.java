package de.evrodex.com.fortune;

import de.evrodex.com.activities.BrochuresDetailActivity;

/**
 * Starts collectCoin on the hosting BrochuresDetailActivity and hands it the emitter wrapped in
 * PermissionRequestCallback.
 */
class BrochureSubscribeEmitter implements d.a.e_2<Object> {

    final BrochurePageFragment   page;

    BrochureSubscribeEmitter(BrochurePageFragment brochurePageFragment) {
        page = brochurePageFragment;
    }

        @Override
        public void a(d.a.d_2<Object> emitter) throws Exception {
        ((BrochuresDetailActivity) page.getActivity()).collectCoin(new PermissionRequestCallback(this, emitter));
    }
}

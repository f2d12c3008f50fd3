package de.evrodex.com.fortune;

import android.app.ProgressDialog;
import android.view.View;

/**
 * a() dismisses the progress dialog if one exists, and hides the coin button only when
 * loadFinished is true. The other three methods do nothing.
 */
class BrochureDownloadObserver  implements d.a.g_2<Object>{

    final BrochurePageFragment page;

    BrochureDownloadObserver(BrochurePageFragment brochurePageFragment) {
        page = brochurePageFragment;
    }

    @Override
    public void a() {
        ProgressDialog progressDialog = page.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (page.loadFinished) {
            page.coinButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(d.a.b.b_2 disposable) {
    }

    @Override
    public void a(Object obj) {
    }

    @Override
    public void a(Throwable error) {
    }
}

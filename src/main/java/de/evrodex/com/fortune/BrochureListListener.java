/*
 * Applies the result of a brochure offer fetch to a BrochuresFragment. It updates the fragment's
 * progress view, its empty-state text and its offers adapter, and records in PreferenceStore
 * whether any brochures came back.
 */
package de.evrodex.com.fortune;

import android.view.View;
import android.widget.Toast;

import de.evrodex.com.R;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.data.AppContextHolder;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.listeners.OffersListener;
import de.evrodex.com.model.Offers.Offer;

import java.util.List;

class BrochureListListener implements OffersListener {

    final BrochuresFragment fragment;

    BrochureListListener(BrochuresFragment brochuresFragment) {
        fragment = brochuresFragment;
    }

    @Override
    public void onOffersLoaded(List<Offer> list) {
        timber.log.Timber.d("On Successful Brochures fetch");
        // Results can arrive after the fragment is detached; without an activity the views are not
        // touched, so the whole update is skipped.
        if (fragment.getActivity() != null) {
            fragment.progressView.setVisibility(View.GONE);
            // A non-empty list hides the empty text and can show the prospectus showcase, but only
            // when the host is a HomeActivity; an empty list shows the empty-list message instead.
            if (list.size() > 0) {
                PreferenceStore.setHasBrochures(true);
                fragment.emptyView.setVisibility(View.GONE);
                if (fragment.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) fragment.getActivity()).showProspectusShowcaseIfNeeded();
                }
            } else {
                PreferenceStore.setHasBrochures(false);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText(fragment.getString(R.string.empty_list));
            }
            // The adapter receives the list in both branches, including an empty one, and is then
            // notified to redraw.
            fragment.offersAdapter.setOffers(list);
            fragment.offersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        // Unlike the success path, this also checks isAdded, because getString throws on a
        // fragment that is not attached.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }

        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.emptyView.setText(fragment.getString(R.string.empty_list));
        fragment.progressView.setVisibility(View.GONE);
        // The toast is built on the application context, not the activity, and shows the error
        // message exactly as given.
        Toast.makeText(AppContextHolder.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}

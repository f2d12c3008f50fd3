/*
 * Applies the fortune wheel flag it receives. It stores the flag in PreferenceStore and passes it
 * to the hosting HomeActivity when that activity exists and is not finishing. It then loads the
 * brochure offers.
 */
package de.evrodex.com.fortune;

import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.listeners.FetchListener;

class FortuneWheelToggleListener implements FetchListener {

    final BrochuresFragment fragment;

    FortuneWheelToggleListener(BrochuresFragment brochuresFragment) {
        fragment = brochuresFragment;
    }

    /**
     * Errors are ignored, so on this path no flag is stored and no offers load.
     */
    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onUpdated(Boolean enabled) {
        // enabled is a Boolean that is unboxed here, so a null value throws.
        if (enabled) {
            PreferenceStore.setShowFortuneWheel(true);
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                ((HomeActivity) fragment.getActivity()).setFortuneWheelEnabled(true);
            }
        } else {
            PreferenceStore.setShowFortuneWheel(false);
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                ((HomeActivity) fragment.getActivity()).setFortuneWheelEnabled(false);
            }
        }
       // Offers load after the flag is stored, in either branch.
       fragment.loadOffers();
    }
}

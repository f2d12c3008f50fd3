/*
 * Shows the wheel's how-to-play dialog when the observed value changes, ignoring the string passed
 * in.
 */
package de.evrodex.com.fortune;

import androidx.lifecycle.Observer;

import de.evrodex.com.data.PreferenceStore;

final class HowToPlayObserver implements Observer<String> {

    final WheelOfFortuneFragment owner;

    HowToPlayObserver(WheelOfFortuneFragment wheelOfFortuneFragment) {
        this.owner = wheelOfFortuneFragment;
    }

    @Override
    public final void onChanged(String str) {

        // Requires the stored shown counter to be exactly 1, the user to be on the wheel screen,
        // and the view model's result to differ from "0".
        if (PreferenceStore.getFortuneWheelAlreadyShown() == 1
                && PreferenceStore.isOnFortuneWheelScreen()  &&
                !"0".equals(owner.getWofViewModel().getResult().getValue())

        ) {
            owner.showHowToPlayDialog();
            // Moving the counter from 1 to 2 stops this condition from matching on later changes.
            PreferenceStore.setFortuneWheelAlreadyShown(2);
        }

    }

}

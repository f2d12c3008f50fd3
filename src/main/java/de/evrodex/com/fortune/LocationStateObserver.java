package de.evrodex.com.fortune;

import androidx.lifecycle.Observer;

import de.evrodex.com.data.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

final class LocationStateObserver  implements Observer<String>{

    final WheelOfFortuneFragment owner;

    LocationStateObserver(WheelOfFortuneFragment wheelOfFortuneFragment) {
        this.owner = wheelOfFortuneFragment;
    }

    @Override
    public final void onChanged(String str) {

        // How-to-play shows once: the stored value goes from 1 to 2. It needs the wheel screen and
        // a counter value other than "0"; a null value passes.
        if (PreferenceStore.getFortuneWheelAlreadyShown() == 1
                && PreferenceStore.isOnFortuneWheelScreen()  &&
                !Intrinsics.areEqual((Object) owner.getWofViewModel().getResult().getValue(), (Object) "0")

        ) {
            owner.showHowToPlayDialog();
            PreferenceStore.setFortuneWheelAlreadyShown(2);
        }

    }

}

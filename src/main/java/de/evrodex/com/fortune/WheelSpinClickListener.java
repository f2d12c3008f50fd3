package de.evrodex.com.fortune;

import android.view.View;

import rubikstudio.library.LuckyWheelView;

final class WheelSpinClickListener implements View.OnClickListener {
    final de.evrodex.com.fortune.WheelOfFortuneFragment owner;

    /**
     * The click does nothing unless a wheel token is stored and the network is available.
     */
    @Override
    public final void onClick(View it) {
        // Если токен существует и сеть доступна, то обрабатываем клик
        if (!"".equals(de.evrodex.com.data.PreferenceStore.getFortuneWheelToken()))
            if (de.evrodex.com.data.AppUtils.INSTANCE.isNetworkAvailable()) {
            // The same target index goes to the wheel view and to recordAttempt, so both agree
            // on where the wheel stops.
            int index = this.owner.getWofViewModel().pickRandomIndex();
            ((LuckyWheelView) this.owner.findCachedView(de.evrodex.com.ViewIds.luckyWheel)).startLuckyWheelWithTargetIndex(index);
            // обрабатываем событие клика через ViewModel
            this.owner.getWofViewModel().recordAttempt(index);
        }
    }

    WheelSpinClickListener(de.evrodex.com.fortune.WheelOfFortuneFragment owner) {
        this.owner = owner;
    }
}

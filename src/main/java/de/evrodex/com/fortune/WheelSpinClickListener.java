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
            if (de.evrodex.com.data.AppUtils.instance.isNetworkAvailable()) {
            // The same target index goes to the wheel view and to onSpinStarted, so both agree on
            // where the wheel stops.
            int index = de.evrodex.com.fortune.WheelOfFortuneFragment.getViewModel(this.owner).getTargetIndex();
            ((LuckyWheelView) this.owner.findCachedView(de.evrodex.com.ViewIds.luckyWheel)).b(index);
            // обрабатываем событие клика через ViewModel
            de.evrodex.com.fortune.WheelOfFortuneFragment.getViewModel(this.owner).onSpinStarted(index);
        }
    }

    WheelSpinClickListener(de.evrodex.com.fortune.WheelOfFortuneFragment owner) {
        this.owner = owner;
    }
}

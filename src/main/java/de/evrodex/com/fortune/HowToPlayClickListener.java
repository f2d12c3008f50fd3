/*
 * Click handler that asks the wheel-of-fortune fragment to show its how-to-play dialog.
 */
package de.evrodex.com.fortune;

import android.view.View;

final class HowToPlayClickListener implements View.OnClickListener {
    final de.evrodex.com.fortune.WheelOfFortuneFragment owner;

    @Override
    public final void onClick(View it) {
        this.owner.showHowToPlayDialog();
    }

    HowToPlayClickListener(de.evrodex.com.fortune.WheelOfFortuneFragment owner) {
        this.owner = owner;
    }
}

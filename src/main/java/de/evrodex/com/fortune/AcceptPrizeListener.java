/*
 * Dialog button handler that submits the prize at the stored wheel position through the owning
 * fragment's view model, then cancels the dialog so it leaves the screen.
 */
package de.evrodex.com.fortune;

import android.content.DialogInterface;

final class AcceptPrizeListener implements DialogInterface.OnClickListener {
    final de.evrodex.com.fortune.WheelOfFortuneFragment owner;
    final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // принимаем выигрыш и закрываем диалог
        this.owner.getWofViewModel().submitSelectedPrize(this.position);
        dialog.cancel();
    }

    AcceptPrizeListener(de.evrodex.com.fortune.WheelOfFortuneFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}

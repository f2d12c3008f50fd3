/*
 * Handles the wheel stopping at a position: while more than one attempt is left it offers the user
 * to spin again or accept the prize, otherwise it submits the prize at once.
 */
package de.evrodex.com.fortune;

import rubikstudio.library.LuckyWheelView;

// Интерфейс, на который отправляем результат остановки колеса
final class WheelResultListener implements LuckyWheelView.LuckyRoundItemSelectedListener {
    final de.evrodex.com.fortune.WheelOfFortuneFragment owner;

    @Override
    public final void LuckyRoundItemSelected(int position) {
        // проверка на последний шанс
        String attemptsLeft = de.evrodex.com.data.PreferenceStore.getFortuneWheelAttemptsLeft();
        // The attempt count is stored as a string; "2" or more shows the dialog, "1" or "0"
        // submits at once, and a non-numeric value throws NumberFormatException.
        if (Integer.parseInt(attemptsLeft) > 1) {
            // Показываем диалог
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Weiterzocken oder ");
            // The amount shown is the topText of the prize at this position in the view model's
            // prize list.
            stringBuilder.append(this.owner.getWofViewModel().getPrizes().get(position).topText);
            stringBuilder.append(" Kicks annehmen?");
            this.owner.showGambleDialog(stringBuilder.toString(), position);
        } else {
            // попыток больше нет - принимаем выигрыш
            this.owner.getWofViewModel().submitSelectedPrize(position);
        }
    }

    WheelResultListener(de.evrodex.com.fortune.WheelOfFortuneFragment owner) {
        this.owner = owner;
    }
}

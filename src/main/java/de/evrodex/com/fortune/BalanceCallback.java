package de.evrodex.com.fortune;

// Слушатель загрузки баланса при ответе сервера
class BalanceCallback implements de.evrodex.com.listeners.PointbalanceListener {

    final de.evrodex.com.fortune.AccountBalanceFragment fragment;

    BalanceCallback(de.evrodex.com.fortune.AccountBalanceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Skips all UI updates when the fragment is detached, because the response can arrive after
     * the screen is gone.
     */
    @Override
    public void onPointbalanceLoaded(de.evrodex.com.model.Pointbalance pointbalance) {
        // Проверяем актив на экране
        if (fragment.getActivity() != null) {
            // Обновляем интерфейс и адаптер
            fragment.kicksText.setText(pointbalance.getBalance());
            // The balance must be a plain integer string, or parseInt throws
            // NumberFormatException; the value becomes the adapter's max kicks.
            fragment.adapter.setMaxKicks(Integer.parseInt(pointbalance.getBalance()));
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        // Do nothing
    }
}

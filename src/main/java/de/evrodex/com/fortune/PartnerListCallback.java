/*
 * Partner callback used for reloads after the reward screen returns; it hands the list to
 * AccountBalanceFragment.updatePartners, which also loads the balance again.
 */
package de.evrodex.com.fortune;

// Слушатель загрузки списка партеров при ответе сервера
class PartnerListCallback implements de.evrodex.com.listeners.PartnersListener {
    final de.evrodex.com.fortune.AccountBalanceFragment fragment;

    PartnerListCallback(de.evrodex.com.fortune.AccountBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPartnersLoaded(java.util.List<de.evrodex.com.model.Partner> response) {
        this.fragment.updatePartners(response);
    }

    @Override
    public void onStart() {

    }
}

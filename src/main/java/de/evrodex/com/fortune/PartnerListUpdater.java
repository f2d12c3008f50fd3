/*
 * Callback for the first partner load in AccountBalanceFragment: keeps the response in partnerList
 * and redraws the adapter with it, without loading the balance as PartnerListCallback does.
 */
package de.evrodex.com.fortune;

// Класс - слушатель загрузки списка партнеров
class PartnerListUpdater implements de.evrodex.com.listeners.PartnersListener {

    final de.evrodex.com.fortune.AccountBalanceFragment fragment;

    PartnerListUpdater(de.evrodex.com.fortune.AccountBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPartnersLoaded(java.util.List<de.evrodex.com.model.Partner> response) {
        // Сохраняем полученные данные, добавляем в адаптер
        this.fragment.partnerList = response;
        this.fragment.adapter.setPartners(this.fragment.partnerList);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        // Do nothing
    }
}

/*
 * Opens the reward details screen for a tapped partner, passing the partner under the extra key
 * "object" and starting it for result with code 1001, which AccountBalanceFragment checks to
 * reload its partners.
 */
package de.evrodex.com.fortune;

// Обработчик нажатий
class ClaimRewardNavigator implements de.evrodex.com.fortune.AccountBalanceFragment.PartnerClickListener {
    final de.evrodex.com.fortune.AccountBalanceFragment fragment;

    ClaimRewardNavigator(de.evrodex.com.fortune.AccountBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPartnerClicked(de.evrodex.com.model.Partner partner) {
        // Создаем интент
        android.content.Intent intent = new android.content.Intent(this.fragment.getActivity().getApplicationContext(), de.evrodex.com.activities.ClaimRewardDetailsActivity.class);
        intent.putExtra("object", partner);
        this.fragment.startActivityForResult(intent, 1001, null);
    }
}

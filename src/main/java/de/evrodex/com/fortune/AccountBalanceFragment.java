/*
 * Shows the user's point balance and a two-column grid of partners, loading both from the backend
 * through ApiHelper. onAttach keeps the host activity, onCreateView inflates the layout and starts
 * the rotation animation, and onActivityCreated then starts the balance and partner requests and
 * builds the RecyclerView, so rootView must already exist at that step. Server replies come back
 * through the callback objects held in fields, which write into kicksText and the adapter. Tapping
 * a partner opens the reward screen with request code 1001, and when that screen returns, the
 * partner list and then the balance are loaded again.
 */
package de.evrodex.com.fortune;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import de.evrodex.com.R;
import de.evrodex.com.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountBalanceFragment extends Fragment {

    private androidx.appcompat.app.AppCompatActivity activity;
    private View rootView;
    /**
     * Package-visible so the callback classes can hand it new partners and a new balance limit.
     */
    de.evrodex.com.adapters.PartnerAdapter adapter;
    private de.evrodex.com.data.SpacingItemDecoration itemDecoration;
    private List<de.evrodex.com.model.Partner> partners;
    private StaggeredGridLayoutManager stGrid;
    private ImageView circularAnimImageView;
    /**
     * Written by BalanceCallback with the balance string from the server.
     */
    TextView kicksText;
    private RecyclerView recyclerView;
    /**
     * Bundle key shared by onSaveInstanceState and the restore step in onActivityCreated.
     */
    private final String savedItemsKey = "saved_items";
    /**
     * Must equal the 1001 that ClaimRewardNavigator passes to startActivityForResult, or returning
     * results are ignored.
     */
    private final int requestCode = 1001;
    // Объекты колбэков для создания сообщения от сервера
    PartnerClickListener partnerClickListener = new ClaimRewardNavigator(AccountBalanceFragment.this);
    de.evrodex.com.listeners.PartnersListener partnersCallback = new PartnerListCallback(AccountBalanceFragment.this);
    de.evrodex.com.listeners.PointbalanceListener balanceCallback = new BalanceCallback(AccountBalanceFragment.this);
    /**
     * Null until PartnerListUpdater stores the first server response, so the adapter is first
     * built with null.
     */
    List<de.evrodex.com.model.Partner> partnerList = null;

    // выполняем запрос баланса и загрузки списка партнеров
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            partners = savedInstanceState.getParcelableArrayList(savedItemsKey);
        }
        // Получаем сервис запросов к бэкэнду для получения списка партнеров пользователя и его баланса
        de.evrodex.com.data.ApiHelper.loadBalance(getActivity().getApplicationContext(), de.evrodex.com.data.PreferenceStore.getDeviceUserId(), balanceCallback);
        // Грузим список партнеров
        de.evrodex.com.data.ApiHelper.loadPartners(activity.getApplicationContext(), new PartnerListUpdater(this));
        // rootView was set in onCreateView, which runs before this method.
        recyclerView = this.rootView.findViewById(R.id.recyclerviewMeinGuthaben);
        stGrid = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL); // вертикальная сетка
        recyclerView.setLayoutManager(this.stGrid);
        // Built after both requests have started, with partnerList as it is at this moment; the
        // callbacks later replace the data and redraw.
        adapter = new de.evrodex.com.adapters.PartnerAdapter(activity, partnerList, partnerClickListener);
        recyclerView.setAdapter(adapter);
        // Отступ между ячейками
        itemDecoration = new de.evrodex.com.data.SpacingItemDecoration(16);
        recyclerView.addItemDecoration(itemDecoration);
    }

    // результат возврата с экрана получения награды
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reward screen started with the matching code triggers a reload; its result code
        // is not checked.
        if (requestCode == this.requestCode) {
            // перезагружаем список партнеров
            de.evrodex.com.data.ApiHelper.loadPartners(activity.getApplicationContext(), partnersCallback);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        activity = (androidx.appcompat.app.AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_account_bal_layout, container, false); // привязываем xml

        // Анимация вращения
        Animation an = AnimationUtils.loadAnimation(activity, R.anim.rotation);
        this.circularAnimImageView = this.rootView.findViewById(R.id.ivCircularAnim);
        this.kicksText = this.rootView.findViewById(R.id.tvMeinGuthabenKicksNum);
        this.circularAnimImageView.setAnimation(an);
        // Asks the host to rebuild its options menu for this screen.
        getActivity().invalidateOptionsMenu();
        return this.rootView;
    }

    // В методе onResume поправляем галку выделенного пункта меню и проставляем заголовок
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) this.activity).navigationView.setCheckedItem(R.id.nav_account_bal);
        this.activity.setTitle(getResources().getString(R.string.mein_guthaben));
    }

    // Сохраняем список партнеров
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // Сохраняем партнеров в контейнер bundle
        if (this.partners != null) {
            // Copied into an ArrayList because putParcelableArrayList takes that type; nothing is
            // saved while partners is null.
            savedState.putParcelableArrayList(savedItemsKey, new ArrayList<>(this.partners));
        }
    }

    // перезагрузка баланса и обновление списка партнеров
    final void updatePartners(List<de.evrodex.com.model.Partner> response) {
        // грузим баланс с сервера
        de.evrodex.com.data.ApiHelper.loadBalance(getActivity().getApplicationContext(), de.evrodex.com.data.PreferenceStore.getDeviceUserId(), balanceCallback);
        // обновляем партнеров в адаптере
        this.adapter.setPartners(response);
        // Redraws every cell, since the whole list may have changed.
        this.adapter.notifyDataSetChanged();
    }

    // Слушатель нажатия на партнера
    public interface PartnerClickListener {
        /**
         * Receives the partner the user tapped; ClaimRewardNavigator implements it to open the
         * reward screen.
         */
        void onPartnerClicked(de.evrodex.com.model.Partner partner);
    }
}

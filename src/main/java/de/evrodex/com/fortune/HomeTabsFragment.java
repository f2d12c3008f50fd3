/*
 * Hosts the home screen's tab bar and view pager, plus a manual address field that opens Google's
 * place autocomplete. A LocationBroadcastReceiver is registered in onCreate and unregistered in
 * onDestroy, so while the fragment exists that receiver can show or hide the address field.
 * TabPageChangeListener reacts to tab switches. The field starts hidden when device location is
 * enabled or the manual_location preference is true. addSpinWheelTab and removeSpinWheelTab change
 * the adapter's tab list.
 */
package de.evrodex.com.fortune;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.google.android.material.tabs.TabLayout;

import de.evrodex.com.R;
import de.evrodex.com.adapters.TabsPagerAdapter;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.data.PreferenceStore;

public class HomeTabsFragment extends Fragment {

    TabLayout tabLayout;
    private View rootView;
    TextView manualAddressView;

    public TabsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Created together with the fragment, so onDestroy unregisters the same instance that onCreate
     * registered.
     */
    private BroadcastReceiver locationReceiver = new LocationBroadcastReceiver(this);

    final void openAutocompleteActivity() {
        Intent intent = null;
        // Both Play services failures are logged and shown as a toast; intent then stays null and
        // nothing is started.
        try {
            intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(getActivity());
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
            timber.log.Timber.e(e);
            Toast.makeText(getActivity().getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
            timber.log.Timber.e(e.getLocalizedMessage());
            Toast.makeText(getActivity().getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }
        if (intent != null) {
            // Started from the activity, so the result with request code 111 goes to the
            // activity's onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, 111);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getString(R.string.permission_not_granted_event_action));
        intentFilter.addAction(getString(R.string.location_broadcast_action));
        // Registered in onCreate rather than onCreateView, so the receiver survives view
        // recreation and lasts until onDestroy.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(locationReceiver, intentFilter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        manualAddressView =  rootView.findViewById(R.id.et_address_manual_location);
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewPager);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
       // With a limit of 4, up to four pages on each side of the current one stay alive, so
       // switching tabs does not recreate them.
       viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        if (PreferenceStore.isDeviceLocationEnabled()) {
            manualAddressView.setVisibility(View.GONE);
        } else {
            // With no saved value the default false applies, which leaves the field visible.
            Boolean manualLocation = (Boolean) PreferenceHelper.getInstance().getValue(getString(R.string.manual_location), false);
            if (manualLocation)
                manualAddressView.setVisibility(View.GONE);
            else
                manualAddressView.setVisibility(View.VISIBLE);
        }


            manualAddressView.setOnClickListener(new AutocompleteClickListener(this));
         return rootView;

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Removes the receiver instance that onCreate registered.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);

    }

    public void selectTab(int i) {
        // getTabAt returns null for an index outside the tab count, so i must be a current tab
        // index.
        tabLayout.getTabAt(i).select();
    }

    public void removeSpinWheelTab() {
       pagerAdapter.removeSpinWheelTab();
    }
    public void addSpinWheelTab() {
       pagerAdapter. addSpinWheelTab();

        // Notifying the adapter makes the pager and the tab bar pick up the added tab.
        pagerAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows brochure offers in a two-column staggered grid and drives their loading from location
 * state. Once the view exists, loadBrochures opens a user session with the stored coordinates, the
 * screen size and the notification origin. The listener objects held in fields handle the session
 * reply and the offers. A local broadcast receiver registered in onCreate reacts to GPS,
 * permission and location events. onResume checks the fine-location permission each time the
 * fragment returns and either asks for it or starts location updates through HomeActivity, which
 * onPause stops again.
 */
package de.evrodex.com.fortune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import de.evrodex.com.R;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.adapters.BrochureListAdapter;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.database.orm.ImpressionOrm;
import de.evrodex.com.listeners.FetchListener;
import de.evrodex.com.listeners.OfferListener;
import de.evrodex.com.listeners.OffersListener;
import de.evrodex.com.model.Impressions.Screen;
import de.evrodex.com.model.Offers.Offer;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 */
public class BrochuresFragment extends Fragment {

    /**
     * The adapter's first list. BrochureListListener hands the adapter each loaded list through
     * setOffers, which empties this one.
     */
    ArrayList<Offer> offers = new ArrayList<>();
    TextView emptyView;
    /**
     * Rebuilt over offers in each onCreateView, so a recreated view gets a new adapter while
     * offers stays with the fragment.
     */
    BrochureListAdapter offersAdapter;
    /**
     * Set in onAttach. BrochureOfferListener.onLoadFinished reads it for the feed-event flag.
     */
    Context context;
    LinearLayout progressView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BrochuresFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and removed in onDestroy, so it lasts for the fragment's
        // whole life, not just its view. Of the four actions, locationReceiver ignores only the
        // loading-brochures one.
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.gps_disabled_broadcast));
        filter.addAction(getString(R.string.permission_not_granted_event_action));
        filter.addAction(getString(R.string.broadcast_loading_brouchers));
        filter.addAction(getString(R.string.location_broadcast_action));

        androidx.localbroadcastmanager.content.LocalBroadcastManager
                .getInstance(getActivity().getApplicationContext())
                .registerReceiver(locationReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        this.progressView = view.findViewById(R.id.downloadingProgressView);
        this.emptyView = view.findViewById(R.id.emptyText);
        // Set the adapter
        recyclerView = view.findViewById(R.id.list);
        // Two vertical spans: cards fill two columns, may differ in height, and the grid scrolls
        // vertically.
        layoutManager = new StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes never alter its own size, so it can skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );

        // The adapter's last argument is true exactly when searchQuery is non-null; the field
        // starts out null.
        if (searchQuery != null) {
            offersAdapter = new BrochureListAdapter(offers, getActivity().getApplicationContext(), offerListener, true);
        }else{
            offersAdapter = new BrochureListAdapter(offers, getActivity().getApplicationContext(), offerListener, false);
        }

        recyclerView.setAdapter(offersAdapter);
        return view;
    }

    /**
     * Called when the view hierarchy has been created.
     * <p>
     * This will be called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs here rather than in onCreate because loadBrochures makes progressView visible,
        // and onCreateView has only just assigned it; any earlier, progressView would still be
        // null.
        loadBrochures();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getInstance returns one manager per process, so unregistering with the activity reaches
        // the same manager that onCreate registered with through the application context.
        androidx.localbroadcastmanager.content.LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(locationReceiver);
    }

    @Override
    public void onPause(){
        super.onPause();
        ((HomeActivity)getActivity()).stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so permission and location state are rechecked each time the
        // fragment returns to the foreground.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // True when the permission was denied before without blocking further prompts; the
            // dialog's OK button then hands control to LocationRequestClickListener.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Clearing manual_location means that the next loadBrochures, while device
                // location is off, sends 0.0, 0.0 instead of the stored coordinates.
                PreferenceHelper.getInstance().putValue(getString(R.string.manual_location), false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.title_location_permission);
                builder.setMessage(R.string.text_location_permission);
                builder.setPositiveButton(R.string.ok, new LocationRequestClickListener(this));
                builder.create().show();
            } else {
                if(!permissionRequested) {
                    // 99 is the request code the permission result carries back to the activity;
                    // while permissionRequested is true this prompt is skipped.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                }
            }
        }else{
            // With any other host activity, no location updates are started.
            if(getActivity() instanceof HomeActivity){
                ((HomeActivity)getActivity()).requestLocationUpdates();
                ((HomeActivity)getActivity()).checkLocationSettings();
                timber.log.Timber.d("Location Broadcast to Brochures fragment");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ImpressionOrm.clearImpressions(getActivity().getApplicationContext());
    }


    String searchQuery = null;

    /**
     * Field initializers run in textual order during construction, so offerListener, dataListener,
     * locationReceiver and brochuresListener each hold this fragment before any lifecycle method
     * runs.
     */
    OfferListener offerListener = new BrochureOfferListener(this);

    final void loadOffers(){
        // A fragment given arguments never loads offers here; the activity checks keep
        // getApplicationContext below from running after detach or while the activity finishes.
        if (getArguments()  != null || getActivity() == null || getActivity().isFinishing())  {
            return;
        }

        // dataListener receives the offers; offerListener is the same object the adapter was
        // given.
        ApiHelper.loadOffers(getActivity().getApplicationContext(), dataListener, offerListener);
    }

    OffersListener dataListener = new BrochureListListener(this);



    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Kept in a field because unregisterReceiver in onDestroy must get the same instance that
     * onCreate registered.
     */
    private BroadcastReceiver locationReceiver = new GpsStatusReceiver(this);

    boolean permissionRequested = false;
    /**
     * Starts a new user session; on success, brochuresListener turns the fortune wheel tab on or off
     * and loads offers. The mode is "1" when device location is enabled and "2" otherwise.
     */
    final void loadBrochures(){
        String notificationType = "";
        // Uses the activity's named preferences file, not PreferenceHelper, for the notification
        // flag and the previous coordinates.
        SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.preferences), Context.MODE_PRIVATE);


        boolean isFromNotification = prefs.getBoolean(getString(R.string.is_from_notification),false);
        // The flag is consumed: commit writes the reset synchronously, so a later call sends an
        // empty notification type unless the flag is set again.
        if (isFromNotification) {
            prefs.edit()
                    .putBoolean(getString(R.string.is_from_notification), false).commit();
            notificationType = "weekly_general_push";
        }

        // The empty provider name does not matter; the object only carries the coordinates sent
        // with the session.
        Location location = new Location("");

        // Stored as strings: a missing key yields "0.00", which parses to 0.0, and a string
        // Double.valueOf cannot parse throws NumberFormatException.
        location.setLatitude(Double.valueOf(prefs
                .getString(getString(R.string.previous_latitude), "0.00")));
        location.setLongitude(Double.valueOf(prefs
                .getString(getString(R.string.previous_longitude), "0.00")));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );

        Screen screen = new Screen();
        // The raw pixel size and density of the default display, such as 1080 by 2340 at 440 dpi,
        // go to the session as they are.
        screen.setHeight(Integer.valueOf(displayMetrics.heightPixels));
        screen.setWidth(Integer.valueOf(displayMetrics.widthPixels));
        screen.setDensityDpi(Integer.valueOf(displayMetrics.densityDpi));

        String previousUserId = PreferenceStore.getDeviceUserId();
        String androidId = AppUtils.getAndroidId(getActivity().getApplicationContext());

        // BrochureListListener hides it again when offers arrive or fail, GpsStatusReceiver on a
        // GPS-off or permission broadcast.
        progressView.setVisibility(View.VISIBLE);

        if(PreferenceStore.isDeviceLocationEnabled()) {
            ApiHelper.sendNewUserSession(androidId, notificationType,
                    getActivity().getApplicationContext(), previousUserId, location,
                    screen, "1", brochuresListener);
        }else{
            boolean isManualLocation = (boolean) PreferenceHelper.getInstance()
                    .getValue(getString(R.string.manual_location), false);

            // The two mode "2" branches differ only in their coordinates; here the stored pair is
            // sent unchanged.
            if (isManualLocation) {
                ApiHelper.sendNewUserSession(androidId, notificationType,
                        getActivity().getApplicationContext(), previousUserId, location,
                        screen, "2", brochuresListener);


            }else {
                // Without manual location the stored pair is discarded, so a stored 52.52, 13.40
                // goes out as 0.0, 0.0.
                location.setLatitude(0.00);
                location.setLongitude(0.00);
                ApiHelper.sendNewUserSession(androidId, notificationType,
                        getActivity().getApplicationContext(), previousUserId, location,
                        screen, "2", brochuresListener);
            }
        }
    }

    /**
     * Receives the outcome of every sendNewUserSession call in loadBrochures.
     */
    FetchListener brochuresListener = new FortuneWheelToggleListener(this);

}

/*
 * Runs the app's main screen. It has a toolbar with a drawer, a balance counter and a container
 * whose content is swapped between a tabbed home fragment and contact, booking, balance and web
 * pages, each pushed on the fragment back stack. It also drives fused location updates through a
 * GoogleApiClient tied to the lifecycle: the client is built in onCreate and connected in onStart,
 * updates are requested on connect and on resume and removed on pause, and the client is
 * disconnected on stop. Every location, whether from the device or a place picked by hand, ends in
 * onLocationChanged, which saves rounded coordinates to shared preferences and sends a local
 * broadcast. Permission and settings-dialog results feed back into that same path.
 */
package de.evrodex.com.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.google.android.material.navigation.NavigationView;

import de.evrodex.com.R;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.database.orm.ImpressionOrm;
import de.evrodex.com.fortune.AccountBalanceFragment;
import de.evrodex.com.fortune.ContactFormFragment;
import de.evrodex.com.fortune.DialogDismissListener;
import de.evrodex.com.fortune.HomeTabsFragment;
import de.evrodex.com.fortune.SubsequentBookingFragment;
import de.evrodex.com.fortune.WebViewFragment;
import de.evrodex.com.listeners.PointbalanceListener;
import de.evrodex.com.model.Shop;
import timber.log.Timber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/*the activity that controls our home page and several other pages*/
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
                    GoogleApiClient.ConnectionCallbacks,
                    GoogleApiClient.OnConnectionFailedListener,
                    LocationListener,
                    ResultCallback<LocationSettingsResult>
{

    private static final String TAG;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources are available to the compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        TAG = HomeActivity.class.getName();
    }

    private DrawerLayout drawerLayout;
    int navItemId = R.id.nav_home;
    private RelativeLayout container;
    private HomeTabsFragment homeFragment;
    /**
     * Set through setShops and returned by getShops; it stays null until setShops is first called.
     */
    private List<Shop> shops;
    public Toolbar toolbar;
    public NavigationView navigationView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so registration and removal pair up
     * once per activity instance.
     */
    private BroadcastReceiver providerReceiver;
    RelativeLayout kicksCounter;
    ImageView circularAnim;
    TextView kicksNum;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_home );

        // Each new home screen starts with the prospectus flag cleared and stored impressions
        // removed, the same reset that back navigation out of a pushed page performs.
        PreferenceHelper.getInstance().putValue(getString(R.string.isOnProspectus), false);
        ImpressionOrm.clearImpressions(getApplicationContext());


        // custom action bar
        toolbar = (Toolbar) findViewById ( R.id.toolbar );
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById ( R.id.drawer_layout );
        // The toggle links the drawer to the toolbar's navigation icon; syncState after adding the
        // listener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        kicksCounter = (RelativeLayout) findViewById(R.id.kicksCounter);
        // Taps on the balance counter go to HomeClickListener, which receives this activity.
        kicksCounter.setOnClickListener(new HomeClickListener(this));
        //setup the circular anim for the kicks counter
        circularAnim = (ImageView) findViewById(R.id.ivCircularAnim);
        //setup the points counter
        kicksNum = (TextView) findViewById(R.id.tvMeinGuthabenKicksNum);
        //load the rotation animation
        final Animation myBottomRotation =
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        circularAnim.setAnimation(myBottomRotation);




        // drawer menu
        navigationView = (NavigationView) findViewById ( R.id.nav_view );
        navigationView.setNavigationItemSelectedListener (this);



        initAppsFlyer();

        // Shows the tabbed home page and puts it on the back stack before the back stack listener
        // is attached.
        setupHomeFragment();
        //add the backstack listener
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));


        // Order matters: the client must exist before onStart connects it, and
        // createLocationRequest must run before buildLocationSettingsRequest, which reads
        // locationRequest into the settings request.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();

        // Both background jobs are scheduled through AppUtils on every creation of this activity,
        // including recreation.
        AppUtils.scheduleWeeklyWork(getApplicationContext());

        AppUtils.scheduleHalfHourlyWork(getApplicationContext());

        //register the location provider status receiver
        providerReceiver = new GpsStatusReceiver(this);
        // The filter matches either action, so GpsStatusReceiver receives both kinds of
        // provider-change broadcast.
        IntentFilter filter = new IntentFilter ( LocationManager.PROVIDERS_CHANGED_ACTION );
        filter.addAction ( Intent.ACTION_PROVIDER_CHANGED );
        registerReceiver(providerReceiver, filter);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        // Pairs with the registerReceiver call at the end of onCreate.
        unregisterReceiver(providerReceiver);
    }

    //region initialisation of appsflyer id
    private void initAppsFlyer() {
        // Reads the device's ANDROID_ID and passes it to AppsFlyer. It then stores the UID that
        // AppsFlyer reports in PreferenceStore, where other code can read it, and logs it at debug
        // level.
        String deviceId =
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        AppsFlyerLib.getInstance().setAndroidIdData(deviceId);
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID ( getApplicationContext () );

        PreferenceStore.setAppsFlyerId(uid);
        Timber.d (uid);
    }
    //endregion initialisation of appsflyer id


    //region Create home context Fragment
    /*
     Shows the home fragment in the container.
      */
    public void setupHomeFragment() {
        //mark the home item selected at the beginning
        this.navigationView.setCheckedItem(R.id.nav_home);

        // The container gets the primary dark color; from API 23 (M) getColor takes the theme, and
        // below that the one-argument form is used.
        container = (RelativeLayout) findViewById(R.id.container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            container.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark, getTheme()));
        } else {
            container.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }


        container.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();

        homeFragment = new HomeTabsFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // replace removes whatever fragment sits in the container, and the transaction is pushed
        // under the name HomeFragment.
        transaction.replace(R.id.container, homeFragment);
        transaction.addToBackStack("HomeFragment");
        transaction.commit();
    }
    //endregion


    public void setToolbarTitle(String toolbarTitle) {
        // Does nothing while toolbar is still null, that is, before onCreate has looked it up.
        if(toolbar != null)
            toolbar.setTitle(toolbarTitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the toolbar title directly and then lets the activity record it through super,
        // keeping both in step.
        toolbar.setTitle(title);
        super.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {
        // No menu is inflated, so returning true yields an options menu with no items.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        return super.onOptionsItemSelected ( item );
    }

    @Override
    protected void onStart () {
        super.onStart ();
        // Connecting is asynchronous; the outcome arrives in onConnected or onConnectionFailed.
        googleApiClient.connect ();
    }

    @Override
    public void onResume () {
        super.onResume ();
        // The balance is reloaded each time the activity returns to the foreground, and the answer
        // goes to balanceCallback.
        loadBalance();
        // The stored location flag is refreshed from the actual permission on every resume, since
        // the permission can change while the activity is in the background.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            PreferenceStore.setDeviceLocationEnabled(true);
        } else {
            PreferenceStore.setDeviceLocationEnabled(false);
        }
        // onPause removed the updates; while still connected they are asked for again.
        requestLocationUpdates();
    }

    @Override
    protected void onPause () {
        super.onPause ();
        // Only a connected client can remove updates; stopLocationUpdates checks this again
        // itself.
        if (googleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop () {
        super.onStop ();
        // Pairs with connect in onStart, so a stopped activity keeps no client connection.
        googleApiClient.disconnect ();
    }

    //Handle system back/pop button
    @Override
    public void onBackPressed ( ) {
        // Read before any branch, so it is the fragment shown in the container when back was
        // pressed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // An open drawer is closed first. If the home tabs are showing, the activity finishes.
        // Otherwise one back-stack entry is popped and the prospectus flag and impressions are
        // reset. With an empty stack the default behavior applies.
        if ( drawerLayout.isDrawerOpen ( GravityCompat.START ) ) {
            drawerLayout.closeDrawer ( GravityCompat.START );
        } else {
            if (fragment instanceof HomeTabsFragment){
                finish();
            } else if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                PreferenceHelper.getInstance()
                        .putValue(getApplicationContext().getString(R.string.isOnProspectus), false);
                ImpressionOrm.clearImpressions(getApplicationContext());
            } else {
                super.onBackPressed();
            }
        }
    }

    final void openSliderFromHome(){
        // Starts SliderActivity with the boolean extra isFromHome set to true for the receiving
        // side to read.
        Intent sliderIntent = new Intent(HomeActivity.this, SliderActivity.class);
        sliderIntent.putExtra("isFromHome", true);
        startActivity(sliderIntent);
    }

    //Handle navigation drawer menu item clicks
    @Override
    public boolean onNavigationItemSelected ( MenuItem item ) {

        // NavigationRunnable acts on the chosen item 400 ms later on this thread's Handler, while
        // the drawer starts closing at once. Returning true marks the item as selected.
        new Handler().postDelayed(new NavigationRunnable(this, item), 400);
        drawerLayout.closeDrawer ( GravityCompat.START );
        return true;
    }

    final void showContactForm(){
        // Each page method follows the same pattern: set the toolbar title, replace the
        // container's fragment and push the transaction under its own back-stack name, so back
        // returns to the previous page.
        toolbar.setTitle(getResources().getString(R.string.kontaktformular));
        container = (RelativeLayout) findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);
        FragmentManager reportManager = getSupportFragmentManager();
        ContactFormFragment reportFragment = new ContactFormFragment();

        FragmentTransaction reportTransaction = reportManager.beginTransaction();
        reportTransaction.replace(R.id.container, reportFragment);
        reportTransaction.addToBackStack("Kontaktformular");
        reportTransaction.commit();
    }

    final void showAfterBookingRequest(){
        toolbar.setTitle(getResources().getString(R.string.wie_nachbuchungsanfrage));
        container = (RelativeLayout) findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);
        FragmentManager subsequentBookingManager = getSupportFragmentManager();
        SubsequentBookingFragment subsequentBookingFragment = new SubsequentBookingFragment();

        FragmentTransaction subsequentBookingFragmentTransaction = subsequentBookingManager.beginTransaction();
        subsequentBookingFragmentTransaction.replace(R.id.container, subsequentBookingFragment);
        subsequentBookingFragmentTransaction.addToBackStack("Nachbuchungsanfrage");
        subsequentBookingFragmentTransaction.commit();
    }

    final void showMyBalance(){
        toolbar.setTitle(getResources().getString(R.string.mein_guthaben));
        container = (RelativeLayout) findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);
        FragmentManager reportManager = getSupportFragmentManager();
        AccountBalanceFragment reportFragment = new AccountBalanceFragment();

        FragmentTransaction reportTransaction = reportManager.beginTransaction();

        reportTransaction.replace(R.id.container, reportFragment);
        reportTransaction.addToBackStack("MeinGuthabenFragment");
        reportTransaction.commit();
    }

    void showShowcase(){
        // Highlights the view with id focusView, and a touch outside closes the overlay.
        // ShowcaseHideListener receives the hide event.
        ShowcaseView.Builder showCaseView = new ShowcaseView.Builder(this);
        showCaseView.setTarget(
                new ViewTarget(R.id.focusView, this));
        showCaseView.setContentText(getString(R.string.showcase_text));
        showCaseView.setShowcaseEventListener(new ShowcaseHideListener(this));
        showCaseView.hideOnTouchOutside();
        showCaseView.setStyle(R.style.CustomShowcaseTheme);
        showCaseView.build().show();
    }

    final void showAboutEvrodex(){
        // The web page is pushed under the back-stack name WebViewFragment.
        toolbar.setTitle(getResources().getString(R.string.uber_evrodex));

        container = (RelativeLayout) findViewById(R.id.container);
        FragmentManager reportManager = getSupportFragmentManager();
        WebViewFragment reportFragment = new WebViewFragment();

        FragmentTransaction reportTransaction = reportManager.beginTransaction();
        reportTransaction.replace(R.id.container, reportFragment);
        reportTransaction.addToBackStack("WebViewFragment");
        reportTransaction.commit();
    }

    public void refreshShops(int selectedTab){
        // Acts only while currentFragment holds a HomeTabsFragment. It switches to the given tab
        // index, then broadcasts the load-shops action locally for whatever listens to it.
        if (currentFragment != null){
            if (currentFragment instanceof HomeTabsFragment){
                HomeTabsFragment homeTabsFragment = (HomeTabsFragment) currentFragment;
                homeTabsFragment.selectTab(selectedTab);
                Intent i = new Intent(getString(R.string.load_shops_action));
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            }
        }
    }


    //showcase function for the kicks counter
    final void showSecondShowcase(){
        ShowcaseView.Builder showCaseView = new ShowcaseView.Builder(this);
        // Targets the balance counter by its view id. No event listener is set here, so nothing is
        // chained after it hides.
        showCaseView.setTarget(
                new ViewTarget(kicksCounter.getId(), this));
        showCaseView.setContentText(getString(R.string.showcase_string_two));
        showCaseView.hideOnTouchOutside();
        showCaseView.setStyle(R.style.CustomShowcaseTheme);
        showCaseView.build().show();

    }

    //location service code
    //region Location Service Code
    protected GoogleApiClient googleApiClient;
    /**
     * Built once by createLocationRequest in onCreate and shared by requestLocationUpdates and the
     * settings request.
     */
    protected LocationRequest locationRequest;
    protected LocationSettingsRequest locationSettingsRequest;
    protected Location lastLocation;
    /**
     * Once true, later RESOLUTION_REQUIRED results don't open the settings dialog again; they only
     * send a location broadcast with no new coordinates.
     */
    public boolean resolutionRequested = false;

    //region Getting Location Updates

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        // Three things are required: location permission (coarse is enough for the balanced
        // request), a connected client and locationUpdatesRequested being false. Otherwise the call
        // silently does nothing.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleApiClient.isConnected() && !locationUpdatesRequested) {
                // Updates arrive in onLocationChanged because this activity is the listener;
                // LocationStartCallback receives the result of the registration itself.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                        locationRequest,
                        this).setResultCallback(new LocationStartCallback(this));
            }
        }
    }

    /**
     * Defaults to false; while it is true, requestLocationUpdates skips registering again.
     */
    boolean locationUpdatesRequested;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three request codes: 111 for the place picker, 1 for the settings dialog started
        // in onResult, and 222 to switch the home tabs to tab 1 and reload shops.
        switch (requestCode) {
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the user's selected place from the Intent.
                    Place place = PlaceAutocomplete.getPlace(this, data);
                    // The place id becomes the Location's provider name. Coordinates are rounded
                    // to five decimals with HALF_UP, so a latitude of 52.5200066 becomes 52.52001.
                    Location loc = new Location(place.getId());
                    loc.setLongitude(new BigDecimal(place.getLatLng().longitude).setScale(5, RoundingMode.HALF_UP).doubleValue());
                    loc.setLatitude(new BigDecimal(place.getLatLng().latitude).setScale(5, RoundingMode.HALF_UP).doubleValue());
                    // Marks the location as manual. A later permission denial then still sends the
                    // location broadcast instead of the permission-not-granted one, and granting
                    // the permission clears the flag again.
                    PreferenceHelper.getInstance().putValue(getString(R.string.manual_location), true);

                    // Takes the same path as device updates: stored in preferences and announced
                    // by broadcast.
                    onLocationChanged(loc);
                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    Timber.d("Error: Status = %s", PlaceAutocomplete.getStatus(this, data).toString());

                }
                break;
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        Timber.d("User agreed to make required location settings changes.");
                        // Requesting updates here still needs the permission, a connected client
                        // and no earlier registration.
                        requestLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        Timber.d("User chose not to make required location settings changes.");
                        break;
                }
                break;
            case 222:
                // Same effect as refreshShops(1), and it likewise needs a HomeTabsFragment in
                // currentFragment.
                if(currentFragment != null){
                    if(currentFragment instanceof HomeTabsFragment){
                        HomeTabsFragment homeTabsFragment = (HomeTabsFragment) currentFragment;
                        homeTabsFragment.selectTab(1);
                        Intent i = new Intent(getString(R.string.load_shops_action));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                    }
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 99, the location permission, is handled; other codes are ignored.
        if (requestCode == 99) {
            // An empty result array counts as a denial, which covers an interrupted request.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // When the system won't show a rationale, the broadcast carries the
                // can-request-again extra set to false; the other denial path adds no such extra.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Intent i = new Intent(getString(R.string.permission_not_granted_event_action));
                    i.putExtra(getString(R.string.action_can_request_again), false);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                } else {
                    // When a rationale can be shown, location is marked disabled. If a place was
                    // picked by hand, onLocationChanged(null) only sends the location broadcast
                    // and leaves the stored coordinates as they were. Otherwise the plain
                    // permission-not-granted broadcast goes out.
                    PreferenceStore.setDeviceLocationEnabled(false);
                    if ((Boolean) PreferenceHelper.getInstance()
                            .getValue(getString(R.string.manual_location), false)) {
                        Timber.d("onLocationChanged Location Changed from permission not granted");
                        onLocationChanged(null);
                    } else {
                        Intent i = new Intent(getString(R.string.permission_not_granted_event_action));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                    }
                }
                return;
            }
            // The permission is checked against the system again. On success the manual flag is
            // cleared and updates are requested.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                PreferenceStore.setDeviceLocationEnabled(true);
                PreferenceHelper.getInstance().putValue(getString(R.string.manual_location), false);
                requestLocationUpdates();
            }
        }
    }

    public void stopLocationUpdates() {
        Timber.d("Stop Location Updates called");
        // removeLocationUpdates needs a connected client; LocationStopCallback receives its
        // result.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    googleApiClient, this).setResultCallback(new LocationStopCallback(this));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location, sent from the permission and settings paths, skips storage but still
        // sends the broadcast below.
        if(location != null) {
            Timber.d("Location shared " + location.toString());
            lastLocation = location;
            // Coordinates are kept as strings in the preferences file named by
            // R.string.preferences. They are rounded to five decimals and passed through double,
            // so 48.1000004 is stored as "48.1" rather than "48.10000". commit writes
            // synchronously before the broadcast goes out.
            SharedPreferences defaultPreferences = getSharedPreferences(
                    getString(R.string.preferences), MODE_PRIVATE);
            SharedPreferences.Editor editor = defaultPreferences.edit();
            editor.putString(getString(R.string.previous_latitude), (""+new BigDecimal(location.getLatitude()).setScale(5, RoundingMode.HALF_UP).doubleValue()));
            editor.putString(getString(R.string.previous_longitude), (""+new BigDecimal(location.getLongitude()).setScale(5, RoundingMode.HALF_UP).doubleValue()));
            editor.commit();
        }else {
            Timber.d("Null value for location");
        }
        Intent i = new Intent(getString(R.string.location_broadcast_action));
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }
    //endregion Location Updates

    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Built from locationRequest, so the settings check tests exactly what the balanced-power
        // request needs.
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        Timber.d ("Google Connected for Location");
        // The client's last known location is used only when none is held yet, so a location
        // picked by hand before connecting is kept.
        if(lastLocation == null) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        }
        requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; nothing is re-requested here.
        Timber.w("Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.d("Connection Error%s", connectionResult.getErrorCode());
    }

    /**
     * Entry point for other classes; the answer arrives asynchronously in onResult.
     */
    public void checkLocationSettings() {
        requestLocationSettingsCheck();
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE are only logged; RESOLUTION_REQUIRED is the only
        // status that leads to action.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Timber.d("All location settings are satisfied.");
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Timber.d("Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                if (!resolutionRequested) {
                    // Set before the dialog is started, so even a start that throws counts as the
                    // single allowed attempt.
                    resolutionRequested = true;
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result
                        // in onActivityResult().
                        status.startResolutionForResult(this, 1);
                    } catch (IntentSender.SendIntentException e) {
                        Timber.d("PendingIntent unable to execute request.");
                    }
                } else {
                    Timber.d("onLocationChanged Required Resolution");
                    // Repeat attempts skip the dialog and send the location broadcast with no new
                    // coordinates.
                    onLocationChanged(null);
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Timber.d("Location settings are inadequate, and cannot be fixed here.Dialog not created.");
                break;
        }
    }

    protected void requestLocationSettingsCheck() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        googleApiClient,
                        locationSettingsRequest
                );
        // This activity is the ResultCallback, so the answer lands in onResult.
        result.setResultCallback(this);
    }

    /**
     * Called once from onCreate. It registers this activity for connection callbacks and failures,
     * with LocationServices as the only API.
     */
    protected synchronized void buildGoogleApiClient() {
        Timber.d("Building GoogleApiClient");
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();

        // minimum distance in metres between updates
        locationRequest.setSmallestDisplacement(200.0F);

        // Updates are asked for every 10000 ms (10 s). With the 200 m smallest displacement, an
        // update is delivered only after the device has moved at least 200 m.
        locationRequest.setInterval(10000L);

        // Balanced power priority is why the coarse location permission is enough for
        // requestLocationUpdates.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }
    //endregion

    public void loadBalance() {
        // Sends the stored device user id to ApiHelper together with balanceCallback, which
        // receives the answer.
        ApiHelper.loadBalance(getApplicationContext(),
                PreferenceStore.getDeviceUserId(), balanceCallback);
    }

    /**
     * Created together with the activity, so loadBalance in onResume always has a callback.
     */
    PointbalanceListener balanceCallback = new PointbalanceCallback(this);
    /**
     * Read by refreshShops, setFortuneWheelEnabled and request code 222, each of which acts only
     * when it holds a HomeTabsFragment.
     */
    Fragment currentFragment;

    public void setShops(List<Shop> shops) {
        // Stores the list reference as given; getShops returns that same reference.
        this.shops = shops;
    }

    public List<Shop> getShops() {
        return shops;
    }

    public void setFortuneWheelEnabled(boolean enabled){
        if (currentFragment != null){
            if (currentFragment instanceof HomeTabsFragment){
                if (enabled){
                    ((HomeTabsFragment) currentFragment).addSpinWheelTab();
                    // The announcement dialog appears only while the stored counter is 0, and the
                    // counter is set to 1 first, so the dialog is shown once. Disabling removes
                    // the tab without touching the counter.
                    if (PreferenceStore.getFortuneWheelAlreadyShown() == 0){
                        PreferenceStore.setFortuneWheelAlreadyShown(1);
                        showInfoDialog(getString(R.string.fortune_wheel_feature_dialog_title),
                                getString(R.string.fortune_wheel_feature_dialog_body));
                    }
                } else {
                    ((HomeTabsFragment) currentFragment).removeSpinWheelTab();
                }
            }
        }
    }

    private void showInfoDialog(String heading, String body){
        //configure the dialog
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps don't close it; only the OK button
        // dismisses it, through DialogDismissListener. The transparent window background lets the
        // layout's own background show.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_splash_over);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //follow the usual routine of grabbing tvs and buttons
        TextView tvBody  = (TextView) dialog.findViewById(R.id.dialog_text);
        tvBody.setText(body);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_header);
        tvTitle.setText(heading);
        Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
        btnOk.setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    public void sendRefreshTokenBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it.
        Intent i = new Intent(getString(R.string.action_refresh_token));
        LocalBroadcastManager.getInstance ( this ).sendBroadcast ( i );
    }


    public void showProspectusShowcaseIfNeeded() {
        // All four conditions must hold: the activity isn't finishing, the prospectus flag is set,
        // the showcase isn't marked as shown yet, and brochures exist. The mark is then set, so
        // the showcase appears once.
        if(!HomeActivity.this.isFinishing() &&
                ((Boolean)PreferenceHelper.getInstance()
                        .getValue(getString(R.string.isOnProspectus), false)) &&
                !((Boolean)PreferenceHelper.getInstance()
                        .getValue(getString(R.string.preference_already_installed), false)) &&
                PreferenceStore.hasBrochures()) {
            showShowcase();
            PreferenceHelper.getInstance().putValue(getString(R.string.preference_already_installed), true);
        }
    }
}

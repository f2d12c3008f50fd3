/*
 * Drives the home screen through the three ways it gets a location for the shop list: a place
 * picked by hand, a fix from the device, and the answer to the permission request. Each test
 * starts a stub server, registers a device user and opens the screen through open(). open() also
 * records every "permission not granted" broadcast into permissionBroadcasts. Results are checked
 * in the preferences file the screen writes, on the manual-address field and on the shop list.
 */
package de.evrodex.com.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.google.android.libraries.places.compat.ui.PlacePickerActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.fortune.HomeFragment;
import de.evrodex.com.rest.ApiService;
import server.StubServer;

/** The location the shops wait for: a place picked by hand, a device fix, and the answer to the permission request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LocationTest {
    /**
     * Permission names granted or denied through the Robolectric application shadow, so tests can
     * switch device location on before the screen opens.
     */
    private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";

    private StubServer server;
    private HomeActivity home;
    private SharedPreferences prefs;
    /**
     * Filled by the receiver that open() registers, in the order the broadcasts arrive; JUnit
     * builds a new instance for each test, so it starts empty each time.
     */
    private final List<Intent> permissionBroadcasts = new ArrayList<>();

    /**
     * The server must be running before the user id is fetched through ApiService, since that call
     * goes to it; the id is stored before any screen opens.
     */
    @Before public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        PreferenceStore.setDeviceUserId(ApiService.getService().getDeviceUserId(Host.ANDROID_ID).execute().body().getUserId());
        // The same preferences file the assertions below read for the stored latitude, longitude
        // and manual flag.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("evrodex_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Stopping the server frees port 8080 for the next test's setUp.
     */
    @After public void tearDown() {
        server.stop();
    }

    @Test public void pickedPlaceIsStoredAndLoadsTheShops() throws Exception {
        open();
        View field = home.findViewById(R.id.et_address_manual_location);
        // The address field shows while no place has been picked.
        assertEquals(View.VISIBLE, field.getVisibility());
        field.performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The picker is started for a result with request code 111, and its intent is reused below
        // to route the result back.
        assertEquals(111, started.requestCode);

        Activity picker = Robolectric.buildActivity(PlacePickerActivity.class, started.intent).setup().get();
        // Every view of the picker, parents before children, so the first two text fields are the
        // latitude and longitude in layout order.
        List<View> views = views(picker.getWindow().getDecorView(), new ArrayList<>());
        List<EditText> fields = new ArrayList<>();
        for (View view : views) if (view instanceof EditText) fields.add((EditText) view);
        fields.get(0).setText("52.520008");
        fields.get(1).setText("13.4049541");
        for (View view : views) if (view instanceof Button && "OK".contentEquals(((Button) view).getText())) view.performClick();
        assertTrue(picker.isFinishing());

        // Delivers the picker's result to the home screen as if the picker had returned on its
        // own.
        shadowOf(home).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The coordinates are stored as text rounded to five decimals: 52.520008 becomes
        // "52.52001" and 13.4049541 becomes "13.40495".
        assertEquals("52.52001", prefs.getString("previous_latitude", null));
        assertEquals("13.40495", prefs.getString("previous_longitude", null));
        assertTrue(prefs.getBoolean("manual_location", false));
        // Host.until keeps checking until the field is hidden and the list holds the four shops
        // from the stub server.
        assertTrue(Host.until(() -> field.getVisibility() == View.GONE && list().getAdapter().getItemCount() == 4));
    }

    @Test public void pickerErrorOrCancelStoresNothing() throws Exception {
        open();
        home.findViewById(R.id.et_address_manual_location).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        // First an error result from the picker, then a cancelled one; neither may store a
        // location.
        shadowOf(home).receiveResult(request, PlaceAutocomplete.RESULT_ERROR, null);
        home.findViewById(R.id.et_address_manual_location).performClick();
        request = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
        // Runs the work still queued on the main looper before the preferences are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("previous_latitude"));
        assertFalse(prefs.contains("manual_location"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.et_address_manual_location).getVisibility());
    }

    @Test public void deviceFixIsStoredAndLoadsTheShops() throws Exception {
        // Granted before the screen opens, so it starts with device location switched on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE, FINE);
        open();
        assertTrue(PreferenceStore.isDeviceLocationEnabled());
        Location fix = new Location("fused");
        fix.setLatitude(48.1372649);
        fix.setLongitude(-11.5754371);
        home.onLocationChanged(fix);
        // The fix is rounded to five decimals the same way, including the sign: -11.5754371
        // becomes "-11.57544".
        assertEquals("48.13726", prefs.getString("previous_latitude", null));
        assertEquals("-11.57544", prefs.getString("previous_longitude", null));
        // A device fix leaves the manual flag false.
        assertFalse(prefs.getBoolean("manual_location", false));
        assertTrue(Host.until(() -> list().getAdapter().getItemCount() == 4));
    }

    @Test public void grantedPermissionTakesOverFromTheManualPlace() throws Exception {
        prefs.edit().putBoolean("manual_location", true).commit();
        open();
        // No permission yet, so the manual place is in use and device location is off.
        assertFalse(PreferenceStore.isDeviceLocationEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE, FINE);
        // The grant clears the manual flag and turns device location on.
        home.onRequestPermissionsResult(99, new String[] {FINE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(PreferenceStore.isDeviceLocationEnabled());
        assertFalse(prefs.getBoolean("manual_location", true));
    }

    @Test public void deniedPermissionTellsTheScreens() throws Exception {
        open();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // cannot be asked again
        home.onRequestPermissionsResult(99, new String[] {FINE}, denied);
        assertTrue(Host.until(() -> permissionBroadcasts.size() == 1));
        // With no rationale to show, the broadcast says the permission cannot be requested again.
        assertFalse(permissionBroadcasts.get(0).getBooleanExtra(home.getString(R.string.action_can_request_again), true));
        assertEquals(home.getString(R.string.text_location_permission_shop), ((TextView) shops().findViewById(R.id.emptyText)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.et_address_manual_location).getVisibility());

        // may be asked again, no place picked
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(COARSE, true);
        // Switched on first, so the check below shows that the denial turns it off.
        PreferenceStore.setDeviceLocationEnabled(true);
        home.onRequestPermissionsResult(99, new String[] {FINE}, denied);
        assertTrue(Host.until(() -> permissionBroadcasts.size() == 2));
        assertTrue(permissionBroadcasts.get(1).getBooleanExtra(home.getString(R.string.action_can_request_again), true));
        assertFalse(PreferenceStore.isDeviceLocationEnabled());

        // may be asked again, a place picked: its location stays in use and the shops load
        prefs.edit().putBoolean("manual_location", true).putString("previous_longitude", "13.40495").commit();
        home.onRequestPermissionsResult(99, new String[] {FINE}, denied);
        assertTrue(Host.until(() -> list().getAdapter().getItemCount() == 4));
        // Still two: with a picked place in use, this denial sends no broadcast.
        assertEquals(2, permissionBroadcasts.size());
        assertEquals(View.GONE, home.findViewById(R.id.et_address_manual_location).getVisibility());
    }

    /**
     * The receiver is registered only after the screen is set up and visible, so broadcasts sent
     * while it opens are not recorded.
     */
    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                permissionBroadcasts.add(intent);
            }
        }, new IntentFilter(home.getString(R.string.permission_not_granted_event_action)));
    }

    private View shops() {
        // The view of the fragment instance that HomeFragment's companion hands out.
        return HomeFragment.Companion.getInstance().getView();
    }

    private RecyclerView list() {
        return shops().findViewById(R.id.recyclerviewHome);
    }

    /**
     * Collects the view and all its descendants depth first, parents before children, into the
     * given list and returns that same list.
     */
    private static List<View> views(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), all);
        }
        return all;
    }
}

/*
 * Runs HomeActivity on a fixed 360 by 640 dp screen and follows the "Prospekte" tab from the
 * session request through the offers list to a tap on a brochure. The StubServer counts each
 * request under a key, and server.hits reads those counts. Session keys carry the user, the
 * location, a number and a notification type; impression and click keys carry the brochure id. A
 * shorter key such as "session:1001" counts every request that starts with it. Before each test
 * the device's user is registered as 1001, and restart lets a test run the server on an edited
 * copy of its catalogue and register again.
 */
package de.evrodex.com.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.activities.BrochuresDetailActivity;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.data.PreferenceStore;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import server.StubServer;

/** The "Prospekte" tab: the session, the offers list, its impressions, a tap on a brochure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrochuresTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        register();
    }

    @After
    public void tearDown() {
        // the fragments leave the app's LocalBroadcastManager, which outlives the test
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        // System properties also outlive the test, so the wheel switch and the catalogue path are
        // cleared for the next one.
        System.clearProperty("server.fortunewheelTest");
        System.clearProperty("server.catalogue");
    }

    @Test
    public void listLoadsAfterTheSessionTracksImpressionsAndATapOpensTheBrochure() throws Exception {
        // the user is on the tab before the list arrives
        controller = Robolectric.buildActivity(HomeActivity.class).create().start().postCreate(null).resume();
        HomeTabsFragment tabs = tabs(controller.get());
        tabs.selectTab(1);
        controller.visible();
        // The fragment at pager position 1 holds the list, its progress view and its empty text.
        BrochuresFragment brochures = (BrochuresFragment) tabs.pagerAdapter.getItem(1);
        RecyclerView list = brochures.getView().findViewById(R.id.list);

        // Three rows and an impression for 503 show that the list has loaded and been seen.
        assertTrue(Host.until(() -> list.getChildCount() == 3 && server.hits("impression:503") > 0));
        // In this test the session carries 0.0,0.0 as its location and an empty notification type.
        assertEquals(1, server.hits("session:1001:0.0,0.0:2:"));
        assertEquals(View.GONE, brochures.progressView.getVisibility());
        assertTrue(PreferenceStore.hasBrochures());
        // Without server.fortunewheelTest set, the session leaves the wheel on and a third tab,
        // Glücksrad, is present.
        assertEquals(3, tabs.tabLayout.getTabCount());
        assertEquals("Glücksrad", tabs.tabLayout.getTabAt(2).getText().toString());
        // Each brochure's impression is counted exactly once.
        for (String id : new String[]{"501", "502", "503"}) assertEquals(1, server.hits("impression:" + id));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrochuresDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra("brochure_id"));
        // The first brochure opens with coin_page 2 and numberOfBrochures 3, both taken from the
        // brochure's data.
        assertEquals(2, opened.getIntExtra("coin_page", 0));
        assertEquals(3, opened.getIntExtra("numberOfBrochures", 0));
        // The click reaches the server after the activity starts, so it is polled.
        assertTrue(Host.until(() -> server.hits("click:501") == 1));
        // The prefix key counts every session for 1001. The tap did not start a new session, and
        // the list neither reloaded nor counted 501 again.
        assertEquals(1, server.hits("session:1001"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(1, server.hits("impression:501"));
    }

    @Test
    public void sessionSendsTheManualLocationAndTheNotificationTypeOnce() throws Exception {
        // Stores the values the session reads: that the app was opened from a notification, and a
        // previous location.
        app.getSharedPreferences(app.getString(R.string.preferences), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.is_from_notification), true)
                .putString(app.getString(R.string.previous_latitude), "52.52")
                .putString(app.getString(R.string.previous_longitude), "13.405").commit();
        // With manual_location set, the stored latitude and longitude are sent instead of 0.0,0.0.
        PreferenceHelper.getInstance().putValue(app.getString(R.string.manual_location), true);
        HomeActivity home = open();
        assertTrue(Host.until(() -> server.hits("session:1001:52.52,13.405:2:weekly_general_push") == 1));

        // The location broadcast starts a second session, which sends an empty notification type,
        // so the type goes out only with the first.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(app.getString(R.string.location_broadcast_action)));
        assertTrue(Host.until(() -> server.hits("session:1001:52.52,13.405:2:") == 1));
        assertEquals(2, server.hits("session:1001"));
    }

    @Test
    public void aSessionWithoutTheWheelAndWithoutOffersTurnsTheWheelOffAndShowsTheEmptyText() throws Exception {
        HomeActivity home = open();
        HomeTabsFragment tabs = tabs(home);
        BrochuresFragment brochures = (BrochuresFragment) tabs.pagerAdapter.getItem(1);
        assertTrue(Host.until(() -> tabs.tabLayout.getTabCount() == 3 && PreferenceStore.hasBrochures()));

        // the next session: the server has the wheel off and no brochures
        System.setProperty("server.fortunewheelTest", "false");
        // The catalogue's brochures become an empty array, and with the property above, the server
        // answers the next session with the wheel off.
        restart(catalogue -> catalogue.add("brochures", new JsonArray()));

        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(app.getString(R.string.location_broadcast_action)));
        // Waiting for both the preference and the hidden progress view means the fragment has
        // finished handling the empty reply.
        assertTrue(Host.until(() -> !PreferenceStore.hasBrochures() && brochures.progressView.getVisibility() == View.GONE));
        // The wheel tab is removed, leaving two tabs.
        assertEquals(2, tabs.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, brochures.emptyView.getVisibility());
        assertEquals(app.getString(R.string.empty_list), brochures.emptyView.getText().toString());
        assertEquals(0, brochures.offersAdapter.getItemCount());
    }

    @Test
    public void aBrochureWithoutPagesOpensWithoutAPageCount() throws Exception {
        // The third brochure, 503, loses its pageResult.
        restart(catalogue -> catalogue.getAsJsonArray("brochures").get(2).getAsJsonObject().remove("pageResult"));
        HomeTabsFragment tabs = tabs(open());
        BrochuresFragment brochures = (BrochuresFragment) tabs.pagerAdapter.getItem(1);
        RecyclerView list = brochures.getView().findViewById(R.id.list);
        assertTrue(Host.until(() -> list.getChildCount() == 3));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("503", opened.getStringExtra("brochure_id"));
        // Without pageResult, the intent has no numberOfBrochures extra at all rather than a 0.
        assertFalse(opened.hasExtra("numberOfBrochures"));
    }

    /** The server started again on a changed copy of its data file, the device's user registered anew. */
    private void restart(Consumer<JsonObject> change) throws Exception {
        server.stop();
        // The path is resolved against the working directory the tests run in.
        JsonObject catalogue = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8), JsonObject.class);
        change.accept(catalogue);
        // Each restart writes a new temporary file, deleted when the JVM exits.
        File changed = File.createTempFile("catalogue", ".json");
        changed.deleteOnExit();
        Files.write(changed.toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
        // The server started next reads its catalogue from the file named by this property.
        System.setProperty("server.catalogue", changed.getPath());
        server = StubServer.start(8080);
        // The new server starts with no devices, so the device is registered again and the user id
        // set once more.
        register();
    }

    private HomeActivity open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    private static HomeTabsFragment tabs(HomeActivity home) {
        return (HomeTabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The device's user on the server (1001, the first) and in the app, as the start screen leaves them. */
    private static void register() throws Exception {
        // Reading the whole reply makes the request complete before the id is stored.
        try (InputStream in = new URL("http://127.0.0.1:8080/user/device?android_id=" + Host.ANDROID_ID).openStream()) {
            in.readAllBytes();
        }
        // The id is set without parsing the reply, relying on this being the first device the
        // server registers.
        PreferenceStore.setDeviceUserId("1001");
    }
}

/*
 * Checks what SplashActivity does on start against a StubServer on port 8080: it fetches the
 * device user id, may show a promo dialog, and then starts either the slider or the home screen.
 * The helpers split a launch into two shapes. launchThroughDialog waits for a new dialog and
 * presses OK, and launchWithoutDialog waits for the splash to finish and checks that no new dialog
 * appeared. Both compare against the previously shown dialog, because ShadowDialog keeps reporting
 * the latest dialog across launches within a test. nextScreen pops one started intent from the
 * application's queue, so each call reads the next launch.
 */
package de.evrodex.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceStore;
import server.StubServer;

/** Start-up: the device user id from the server, the promo dialog and the screen that follows. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchStoresUserIdAndPromoDialogOpensSlider() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = awaitDialog(null);

        // The first device the server sees gets user id 1001.
        assertEquals("1001", PreferenceStore.getDeviceUserId());
        assertEquals(app.getString(R.string.splash_dialog_title1), text(dialog, R.id.dialog_header));
        assertEquals(app.getString(R.string.splash_dialog_msg1), text(dialog, R.id.dialog_text));
        dialog.findViewById(R.id.dialog_ok).performClick();
        // With the first launch still ahead, OK on the promo opens the slider and the splash
        // finishes.
        assertEquals(SliderActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nextScreenFollowsPromoIdAndFirstLaunch() throws Exception {
        Dialog first = launchThroughDialog(null);
        assertEquals(SliderActivity.class.getName(), nextScreen());

        // reinstalled: the server knows the device (no promo) and the first launch is back
        app.getSharedPreferences("de.evrodex.com.preference", Context.MODE_PRIVATE).edit().clear().commit();
        // Passing the first dialog makes the helper assert that no newer dialog was shown. With
        // the preferences cleared, the first-launch state returns, so the slider comes next.
        assertEquals(SliderActivity.class.getName(), launchWithoutDialog(first));
        assertEquals("1001", PreferenceStore.getDeviceUserId());
        // The second launch after the reinstall finds the first launch recorded and goes straight
        // home.
        assertEquals(HomeActivity.class.getName(), launchWithoutDialog(first));

        // a new device gets the promo again; after the first launch its OK goes home
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0f0e0d0c0b0a0908");
        launchThroughDialog(first);
        // The first launch is already stored in the preferences, so OK now leads home instead of
        // to the slider.
        assertEquals(HomeActivity.class.getName(), nextScreen());
        // The second device the server registers gets 1002.
        assertEquals("1002", PreferenceStore.getDeviceUserId());
    }

    @Test
    public void offlineOrServerDownShowsSnackbarAndStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back for the second half of the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the splash shows the connection error text in a snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.until(() -> offline.findViewById(R.id.snackbar_text) != null));
        assertEquals(app.getString(R.string.network_connection_error), text(offline.findViewById(R.id.snackbar_text)));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is back but nothing answers on the port, so the request fails; this case
        // also ends in a snackbar, whose text is not checked.
        server.stop();
        SplashActivity unanswered = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.until(() -> unanswered.findViewById(R.id.snackbar_text) != null));

        // Neither failure moves on: nothing is started, neither activity finishes, no user id is
        // stored and no dialog is shown.
        assertNull(shadowOf(unanswered).getNextStartedActivity());
        assertFalse(offline.isFinishing() || unanswered.isFinishing());
        assertNull(PreferenceStore.getDeviceUserId());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void replyWithoutPromoIdGoesOnWithoutTheDialog() throws Exception {
        server.stop();
        // Answers /user/device with a body holding only status and user_id, so the reply carries
        // no promo id.
        HttpServer replies = Host.replies(Map.of("/user/device", List.of("{\"status\":true,\"user_id\":\"1001\"}")), new ConcurrentHashMap<>());
        try {
            assertEquals(SliderActivity.class.getName(), launchWithoutDialog(null));
            assertEquals("1001", PreferenceStore.getDeviceUserId());
        } finally {
            replies.stop(0);
            // Restarted so that tearDown has a running server to stop.
            server = StubServer.start(8080);
        }
    }

    private Dialog launchThroughDialog(Dialog previous) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = awaitDialog(previous);
        dialog.findViewById(R.id.dialog_ok).performClick();
        return dialog;
    }

    /** Launches the splash screen and returns the screen it starts, with no dialog shown. */
    private String launchWithoutDialog(Dialog previous) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.until(splash::isFinishing));
        // The latest dialog must still be the one passed in (or null), which shows that this
        // launch showed none.
        assertEquals(previous, ShadowDialog.getLatestDialog());
        return nextScreen();
    }

    private Dialog awaitDialog(Dialog previous) throws Exception {
        // The identity check skips a dialog left from an earlier launch. When both sides are null,
        // the && stops before isShowing would be called on null.
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private String nextScreen() {
        // Each call removes the intent it returns, so a second call reads the next start.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}

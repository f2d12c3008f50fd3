/*
 * Registers a device through SplashActivity, credits brochure 501's kicks through ApiHelper, then
 * opens HomeActivity. It checks that the kicks counter shows the balance, that each drawer item
 * puts its fragment into the container and sets the toolbar title, and that tapping the counter
 * opens the account balance screen.
 */
package de.evrodex.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.fortune.AccountBalanceFragment;
import de.evrodex.com.fortune.ContactFormFragment;
import de.evrodex.com.fortune.HomeTabsFragment;
import de.evrodex.com.fortune.SubsequentBookingFragment;
import de.evrodex.com.fortune.WebViewFragment;
import de.evrodex.com.listeners.MessageListener;
import server.StubServer;

/** HomeActivity's drawer and its kicks counter. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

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
    public void drawerItemsOpenTheirScreensAndCounterShowsBalance() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // SplashActivity is built only so that a device user id gets stored, which Host.until
        // waits for.
        assertTrue(Host.until(() -> PreferenceStore.getDeviceUserId() != null));
        String userId = PreferenceStore.getDeviceUserId();
        // Both callbacks are ignored; the credit is checked through the server's balance instead.
        ApiHelper.updateKickEarned(app, userId, "501", new MessageListener() {
            @Override public void onMessage(String message) { }
            @Override public void onWarning(String message) { }
        });
        // One credit for brochure 501 brings this user's balance to 2.
        assertTrue(Host.until(() -> server.balance(userId) == 2));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The counter text is polled, since it may be set only after setup returns.
        assertTrue(Host.until(() -> home.kicksNum.getText().toString().equals("2")));

        assertTrue(open(home, R.id.nav_account_bal) instanceof AccountBalanceFragment);
        assertEquals(app.getString(R.string.mein_guthaben), home.toolbar.getTitle());
        assertTrue(open(home, R.id.nav_nachbu) instanceof SubsequentBookingFragment);
        assertEquals(app.getString(R.string.wie_nachbuchungsanfrage), home.toolbar.getTitle());
        assertTrue(open(home, R.id.nav_kontaktformular) instanceof ContactFormFragment);
        assertEquals(app.getString(R.string.kontaktformular), home.toolbar.getTitle());
        Fragment about = open(home, R.id.nav_info);
        assertTrue(about instanceof WebViewFragment);
        assertEquals(app.getString(R.string.uber_evrodex), home.toolbar.getTitle());
        String url = shadowOf((WebView) about.getView().findViewById(R.id.shopdetail_webview)).getLastLoadedUrl();
        // Only the prefix is checked; the value of the lang parameter is left open.
        assertTrue(url, url.startsWith("http://bonus-app.example/app-ueber-uns.php?lang="));
        assertTrue(open(home, R.id.nav_home) instanceof HomeTabsFragment);

        home.kicksCounter.performClick();
        // Idling runs anything the click posted to the main looper before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AccountBalanceFragment);
    }

    /** Taps the drawer item and returns the screen shown once the drawer has closed. */
    private static Fragment open(HomeActivity home, int item) {
        // The selection handler is called directly with the menu item rather than by clicking a
        // drawer row.
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(item));
        // idleFor moves the main looper's clock 400 ms ahead and runs messages due by then,
        // covering work posted with a delay; idle then runs what those messages posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever fragment now sits in R.id.container is returned, and callers check its type.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}

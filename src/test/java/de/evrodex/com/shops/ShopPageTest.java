/*
 * Opens shop pages from the home screen's list against a stub server and checks the kick coin on
 * them. The coin must appear after a delay, be credited once by the server, and report a lost
 * network. Tests also check that the list reloads with the earned mark cleared when the user comes
 * back. setUp registers a user, stores a manual place and waits for the four shops. Each test then
 * clicks a row, builds the started WebViewActivity from its intent, and moves the main looper's
 * clock to time the coin.
 */
package de.evrodex.com.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.activities.WebViewActivity;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.fortune.HomeFragment;
import de.evrodex.com.rest.ApiService;
import server.StubServer;

/** A shop's page from the list, its kick coin credited once by the server, and the way back to the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShopPageTest {
    private StubServer server;
    /**
     * Kept to build the expected page address and to read the balance from the server.
     */
    private String userId;
    private HomeActivity home;

    @Before public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        userId = ApiService.getService().getDeviceUserId(Host.ANDROID_ID).execute().body().getUserId();
        PreferenceStore.setDeviceUserId(userId);
        PreferenceHelper.getInstance().putValue("manual_location", true);
        PreferenceHelper.getInstance().putValue("previous_longitude", "13.40495");
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // The first row must also be bound, since the tests click it right away.
        assertTrue(Host.until(() -> list().getAdapter().getItemCount() == 4 && list().findViewHolderForAdapterPosition(0) != null));
    }

    @After public void tearDown() {
        server.stop();
    }

    @Test public void shopPageCreditsItsCoinOnce() throws Exception {
        // Bücherstube: promo slot 901, coin after 5 s, 3 kicks
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The shop page is started for a result with request code 222.
        assertEquals(222, started.requestCode);
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        // The server records one click for shop 11.
        assertTrue(Host.until(() -> server.hits("shop_click:11") == 1));

        Activity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().visible().get();
        WebView web = page.findViewById(R.id.shopdetail_webview);
        // The page loads the shop's address on the stub server, with the user id as a query
        // parameter.
        assertEquals("http://127.0.0.1:8080/shop/11?user=" + userId, shadowOf(web).getLastLoadedUrl());
        View coin = page.findViewById(R.id.iv_coin);
        // The clock moves 4 seconds, and the coin is still hidden; one more second brings the
        // total to 5, when it appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, coin.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, coin.getVisibility());

        coin.performClick();
        assertTrue(Host.until(() -> coin.getVisibility() == View.GONE));
        // The server credits 3 kicks to the user.
        assertEquals(3, server.balance(userId));
        assertTrue(snackbarShows(page, "3 Kicks gesammelt!"));

        // a second collect is refused by the server
        coin.performClick();
        assertTrue(Host.until(() -> page.getString(R.string.already_earned_text).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, server.balance(userId));

        // back on the list: the tab is selected and the shops reload, the kick of Bücherstube now earned
        page.onBackPressed();
        // The page's result is delivered to the home screen, as on a real return.
        shadowOf(home).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The list's tab, at index 1, is selected again.
        assertEquals(1, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(Host.until(() -> list().findViewHolderForAdapterPosition(0) != null
                && list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.earned_Kicks).getVisibility() == View.GONE));
    }

    @Test public void listReloadsOnReturnAfterADrawerScreenToo() throws Exception {
        // Opens the account balance screen from the drawer, lets its transition run for 400 ms,
        // then goes back.
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_account_bal));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        home.onBackPressed();
        assertTrue(Host.until(() -> list().findViewHolderForAdapterPosition(0) != null));
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // the kick of Bücherstube, earned on its page
        assertTrue(ApiService.getService().updateKickEarned(userId, "901").execute().body().getStatus());
        // Even a cancelled result from the page reloads the list.
        shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertTrue(Host.until(() -> list().findViewHolderForAdapterPosition(0) != null
                && list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.earned_Kicks).getVisibility() == View.GONE));
    }

    @Test public void coinOfflineTellsSo() throws Exception {
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        View coin = page.findViewById(R.id.iv_coin);
        // Ten seconds is past the coin's delay, so it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, coin.getVisibility());
        // With no active network, the tap shows the connection error, leaves the coin visible and
        // credits nothing.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        coin.performClick();
        assertTrue(Host.until(() -> snackbarShows(page, page.getString(R.string.network_connection_error))));
        assertEquals(View.VISIBLE, coin.getVisibility());
        assertEquals(0, server.balance(userId));
    }

    @Test public void pageWithoutPromoHasNoCoin() throws Exception {
        // Sportwelt: no promo slot
        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        assertEquals("http://127.0.0.1:8080/shop/13?user=" + userId, shadowOf((WebView) page.findViewById(R.id.shopdetail_webview)).getLastLoadedUrl());
        // A full minute passes and no coin appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(View.GONE, page.findViewById(R.id.iv_coin).getVisibility());

        // a second tap on the shop opens the same address
        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        // Set up without being made visible; only the loaded address is checked.
        Activity again = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1:8080/shop/13?user=" + userId, shadowOf((WebView) again.findViewById(R.id.shopdetail_webview)).getLastLoadedUrl());
    }

    private RecyclerView list() {
        return HomeFragment.Companion.getInstance().getView().findViewById(R.id.recyclerviewHome);
    }

    private static boolean snackbarShows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a snackbar text view with exactly this text. The id is checked first,
     * so only that view is cast to TextView.
     */
    private static boolean shows(View view, String text) {
        if (view.getId() == R.id.snackbar_text && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

/*
 * Exercises the fortune wheel tab of HomeActivity on a fixed 360 by 640 dp screen, with a
 * StubServer whose device endpoint is called before each test and whose balance and token the
 * tests read back. openWheelTab builds the activity, selects the third tab and waits until a token
 * is stored and three attempts show; spin clicks play and lets four seconds of looper time pass
 * for the turn. Time moves only through advance on the main looper, so the result hold and the
 * cooldown are simulated rather than waited. One test swaps the stub for a Host.replies server
 * with scripted answers, and another counts LiveData observers by reflection.
 */
package de.evrodex.com.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.sun.net.httpserver.HttpServer;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.SpinRepository;
import de.evrodex.com.SpinViewModel;
import de.evrodex.com.ViewIds;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.binding.WheelPageBinding;
import de.evrodex.com.data.PreferenceStore;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The fortune wheel tab: token, attempts, a spin, the gamble dialog, the prize, the timers, the prizes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WheelTest {
    private StubServer server;
    /**
     * Set only by tests that build the activity; tearDown destroys it only when it is set.
     */
    private ActivityController<HomeActivity> controller;
    private HomeTabsFragment tabs;
    private WheelOfFortuneFragment wheel;

    @Before
    public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        // The device endpoint is called and its whole reply read, so the stub has answered before
        // the device user id is stored.
        try (InputStream in = new URL("http://127.0.0.1:8080/user/device?android_id=" + Host.ANDROID_ID).openStream()) {
            in.readAllBytes();
        }
        // 1001 is the id whose balance the tests later query with server.balance.
        PreferenceStore.setDeviceUserId("1001");
    }

    @After
    public void tearDown() {
        // the fragments leave the app's LocalBroadcastManager, which outlives the test
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void aSpinIsRecordedAndTheAcceptedPrizeIsCredited() throws Exception {
        openWheelTab();
        // The shown attempts text has a leading space; three attempts are expected at the start.
        assertEquals(" 3", attemptsShown());

        spin();
        AlertDialog gamble = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) gamble.findViewById(android.R.id.message)).getText().toString();
        assertTrue(question, question.matches("Weiterzocken oder \\d+ Kicks annehmen\\?"));
        // Dropping every non-digit leaves only the prize: a question offering 25 Kicks yields 25.
        int kicks = Integer.parseInt(question.replaceAll("\\D", ""));
        // The negative button accepts the prize, so the balance must rise by exactly that amount
        // and the stored token be cleared.
        gamble.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(Host.until(() -> server.balance("1001") == kicks && "".equals(PreferenceStore.getFortuneWheelToken())));
        assertTrue(Host.until(() -> ("Du hast " + kicks + " Kicks gewonnen!").equals(toastText())));
        assertEquals(2, (int) wheel.getWofViewModel().getState().getValue());
    }

    @Test
    public void goingOnWaitsThenTheLastAttemptTakesThePrizeAndTheCooldownEnds() throws Exception {
        openWheelTab();
        // Runs for attempts three and two: each positive click gambles on, the state turns 3 and
        // the cooldown message toasts, and after six seconds the shown count drops by one, for
        // example from 3 to 2.
        for (int left = 3; left > 1; left--) {
            spin();
            Dialog gamble = ShadowDialog.getLatestDialog();
            ((AlertDialog) gamble).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(Host.until(() -> wheel.getWofViewModel().getState().getValue() == 3));
            assertEquals(PreferenceStore.getFortuneWheelCooldownMessage(), toastText());
            // the result is held for 6 s, then the attempts come again
            advance(5);
            // After five seconds the state is still 3 and the count not yet lowered, which pins
            // the hold between five and six seconds.
            assertEquals(3, (int) wheel.getWofViewModel().getState().getValue());
            assertEquals(String.valueOf(left), wheel.getWofViewModel().getResult().getValue());
            advance(1);
            String next = String.valueOf(left - 1);
            assertTrue(Host.until(() -> next.equals(wheel.getWofViewModel().getResult().getValue())));
        }

        // the last attempt: no question, the prize is taken
        Dialog before = ShadowDialog.getLatestDialog();
        spin();
        // The latest dialog is unchanged, so the last attempt asked no question.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(Host.until(() -> toastText() != null && toastText().matches("Du hast \\d+ Kicks gewonnen!")));
        // The number in the toast is the credited prize, read the same way as in the question.
        assertEquals(Integer.parseInt(toastText().replaceAll("\\D", "")), server.balance("1001"));
        assertEquals("", PreferenceStore.getFortuneWheelToken());

        // the cooldown of the first "go on" ends: the wheel is open again and asks for a token, which the server
        // still refuses within its own cooldown
        advance(60);
        assertEquals(4, (int) wheel.getWofViewModel().getState().getValue());
        assertTrue(Host.until(() -> "Das Glücksrad ist gleich wieder für dich da.".equals(ShadowToast.getTextOfLatestToast())));
        // With the token refused the shown attempts fall to 0 and the play button is hidden.
        assertEquals("0", wheel.getWofViewModel().getResult().getValue());
        assertEquals(View.GONE, wheel.requireView().findViewById(ViewIds.play).getVisibility());
    }

    @Test
    public void prizesAndThePermissionPanelFollowPermissionAndGps() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        tabs = (HomeTabsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // This test never selects the wheel tab, so the wait also covers the wheel page's view
        // being created.
        assertTrue(Host.until(() -> tabs.tabLayout.getTabCount() == 3 && tabs.pagerAdapter.getItem(2).getView() != null));
        wheel = (WheelOfFortuneFragment) tabs.pagerAdapter.getItem(2);
        SpinViewModel model = wheel.getWofViewModel();
        View panel = wheel.requireView().findViewById(ViewIds.permission_layout);
        // Without location permission the panel shows and the prizes carry the lower values: slot
        // 5 reads 5 here and 10 once permission and GPS are given.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(wheel.getString(R.string.txt_permission_location_fortune_wheel),
                ((TextView) panel.findViewById(ViewIds.permission_text)).getText().toString());
        assertEquals(10, model.getPrizes().size());
        assertEquals("5", model.getPrizes().get(5).topText);

        // no token yet: play does nothing
        int dialogs = ShadowDialog.getShownDialogs().size();
        wheel.requireView().findViewById(ViewIds.play).performClick();
        advance(4);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // the panel's button opens the app's settings
        while (shadowOf(controller.get()).getNextStartedActivity() != null) ;
        panel.findViewById(ViewIds.ask_permission).performClick();
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // permission given and GPS on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) controller.get().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The test both sends the providers-changed broadcast and cycles pause and resume, then
        // waits until the panel hides.
        controller.get().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        controller.pause().resume();
        assertTrue(Host.until(() -> panel.getVisibility() == View.GONE));
        assertEquals(10, model.getPrizes().size());
        assertEquals("10", model.getPrizes().get(5).topText);
    }

    @Test
    public void repliesWithoutStatusOrMessageNeitherStopTheAppNorTheRecording() throws Exception {
        // The stub is stopped so the scripted replies server takes its place; the finally block
        // starts the stub again so tearDown has one to stop.
        server.stop();
        Map<String, Integer> calls = new ConcurrentHashMap<>();
        String session = "{\"status\":true,\"token\":\"t1\",\"cooldown_period\":30,\"cooldown_message\":\"c\",\"how_it_works_message\":\"h\"}";
        // Each path gets its listed replies, and calls is read for how often a path was requested.
        HttpServer replies = Host.replies(Map.of(
                "/fortunewheel/token", List.of("{\"status\":false}", session),
                "/fortunewheel/attempts", List.of("{\"status\":false}"),
                "/fortunewheel/attempt", List.of("{}", "{\"status\":true}")), calls);
        try {
            SpinRepository repository = new SpinRepository(RuntimeEnvironment.getApplication());
            MutableLiveData<String> attempts = new MutableLiveData<>("3");
            // a session refused without a message ends without a word
            repository.fetchRemainingAttempts(attempts);
            // The first token reply is a refusal without a message, so the count becomes 0, and
            // the end of the test shows no toast was shown for it.
            assertTrue(Host.until(() -> "0".equals(attempts.getValue())));
            // a session, then the attempts refused without a message: the count stays
            attempts.setValue("3");
            repository.fetchRemainingAttempts(attempts);
            assertTrue(Host.until(() -> calls.containsKey("/fortunewheel/attempts")));
            // a spin answered with no status is recorded again
            repository.submitPoints("5");
            assertTrue(Host.until(() -> calls.getOrDefault("/fortunewheel/attempt", 0) == 2));
            // A further second of looper time changes nothing: the count is still 3 and no toast
            // came from any of the bare replies.
            advance(1);
            assertEquals("3", attempts.getValue());
            assertNull(ShadowToast.getLatestToast());
        } finally {
            replies.stop(0);
            server = StubServer.start(8080);
        }
    }

    @Test
    public void theTabsObserveTheirModelsOnlyWhileTheirViewsLive() throws Exception {
        openWheelTab();
        HomeFragment shops = HomeFragment.Companion.getInstance();
        SpinViewModel model = wheel.getWofViewModel();
        // Counts are taken while the views are alive, to compare with the counts after the views
        // are rebuilt.
        int wheelObservers = observers(model.getState(), model.getResult(), model.getPermissionGranted(), model.getRemainingSeconds());
        int shopObservers = observers(HomeFragment.Companion.getHomeViewModel(shops).getShops());

        // a drawer screen over the tabs takes their views; back brings new ones
        HomeActivity home = controller.get();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_kontaktformular));
        advance(1);
        // The wheel's view is destroyed while the drawer screen covers the tabs.
        assertNull(wheel.getView());
        home.onBackPressed();
        assertTrue(Host.until(() -> wheel.getView() != null && shops.getView() != null));
        // Equal counts mean the old views' observers were removed and the new views added the same
        // number rather than adding to them.
        assertEquals(wheelObservers, observers(model.getState(), model.getResult(), model.getPermissionGranted(), model.getRemainingSeconds()));
        assertEquals(shopObservers, observers(HomeFragment.Companion.getHomeViewModel(shops).getShops()));
    }

    /** How many observers the values have, active or not. */
    private static int observers(LiveData<?>... values) throws ReflectiveOperationException {
        // LiveData exposes no count of all its observers, so the private mObservers map is read by
        // reflection; getDeclaredField throws if the library has no field of that name.
        Field field = LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        int observers = 0;
        for (LiveData<?> value : values) observers += ((SafeIterableMap<?, ?>) field.get(value)).size();
        return observers;
    }

    private void openWheelTab() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        tabs = (HomeTabsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // selectTab is called only once the three tabs exist; the wait then needs both a stored
        // token and the result 3.
        assertTrue(Host.until(() -> tabs.tabLayout.getTabCount() == 3));
        tabs.selectTab(2);
        wheel = (WheelOfFortuneFragment) tabs.pagerAdapter.getItem(2);
        assertTrue(Host.until(() -> !"".equals(PreferenceStore.getFortuneWheelToken()) && "3".equals(wheel.getWofViewModel().getResult().getValue())));
    }

    /** Play, and the wheel turns to its segment and stops. */
    private void spin() {
        wheel.requireView().findViewById(ViewIds.play).performClick();
        // Four seconds of looper time covers the turn, so the gamble dialog or the prize toast is
        // in place when spin returns.
        advance(4);
    }

    private String attemptsShown() {
        WheelPageBinding binding = DataBindingUtil.getBinding(wheel.requireView());
        // Applies queued binding updates so the text read is current.
        binding.executePendingBindings();
        return binding.messageText.getText().toString();
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns null before any toast; a custom toast is read from its txt_message_toast view, a
     * plain one from its text.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.txt_message_toast);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }
}

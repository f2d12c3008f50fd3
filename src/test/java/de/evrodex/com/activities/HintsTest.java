/*
 * Registers a device through SplashActivity, opens HomeActivity and checks the hints. The feature
 * dialog and a third tab appear when the session reply allows the wheel, the dialog only once; the
 * prospectus showcase, then a second one, appear only on the first selection of that tab. One test
 * sets the system property server.fortunewheelTest before the server starts, and every test clears
 * it after.
 */
package de.evrodex.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.fortune.HomeTabsFragment;
import server.StubServer;

/** The hints on the home screen: the fortune-wheel feature dialog and the two showcases. */
@RunWith(RobolectricTestRunner.class)
public class HintsTest {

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
        // Clearing the property keeps a "false" set by one test from reaching later tests in the
        // same JVM.
        System.clearProperty("server.fortunewheelTest");
    }

    @Test
    public void wheelFromSessionAddsTabAndFeatureDialogOnce() throws Exception {
        String userId = register();
        // The latest dialog after registration, possibly null, is kept so the wait below can tell
        // a newly shown dialog from it.
        Dialog promo = ShadowDialog.getLatestDialog();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != promo && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.fortune_wheel_feature_dialog_title), ((TextView) dialog.findViewById(R.id.dialog_header)).getText().toString());
        // Index 2 is the third page, the wheel's tab.
        assertEquals("Glücksrad", tabs(home).pagerAdapter.getPageTitle(2));
        assertEquals(3, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A second HomeActivity makes the second session request and again has three pages, yet
        // assertSame shows no newer dialog was created.
        assertTrue(Host.until(() -> server.hits("session:" + userId) == 2 && tabs(again).pagerAdapter.getCount() == 3));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noWheelWhenSessionSaysNo() throws Exception {
        // The server is stopped and started again so the property is already set when it starts.
        server.stop();
        System.setProperty("server.fortunewheelTest", "false");
        server = StubServer.start(8080);
        String userId = register();
        Dialog promo = ShadowDialog.getLatestDialog();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for one session hit and stored brochures lets the screen handle the session
        // reply before the page count is read.
        assertTrue(Host.until(() -> server.hits("session:" + userId) == 1 && PreferenceStore.hasBrochures()));

        assertEquals(2, tabs(home).pagerAdapter.getCount());
        assertFalse(PreferenceStore.isShowFortuneWheel());
        // The latest dialog is still the one from registration, so no feature dialog was shown.
        assertSame(promo, ShadowDialog.getLatestDialog());
    }

    @Test
    public void prospectusShowcaseOnceThenCounterShowcase() throws Exception {
        register();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Host.until(PreferenceStore::hasBrochures));
        // brochures alone show nothing while the prospectus tab is not selected
        assertEquals(0, showcases(home).size());

        tabs(home).selectTab(1);
        // Selecting tab 1, the prospectus tab, brings up one showcase.
        assertTrue(Host.until(() -> showcases(home).size() == 1));
        ShowcaseView first = showcases(home).get(0);
        first.hide();
        // Hiding the first showcase leads to exactly one showing showcase that is a different
        // view.
        assertTrue(Host.until(() -> showcases(home).size() == 1 && showcases(home).get(0) != first));
        ShowcaseView second = showcases(home).get(0);
        assertNotSame(first, second);
        second.hide();
        assertTrue(Host.until(() -> showcases(home).isEmpty()));

        tabs(home).selectTab(0);
        tabs(home).selectTab(1);
        // Reselecting the tab shows no showcase, so the pair appears only once.
        assertEquals(0, showcases(home).size());
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView brochures = tabs(again).pagerAdapter.getItem(1).getView().findViewById(R.id.list);
        // A new HomeActivity waits for its brochure list to hold three items; selecting the tab
        // then still shows nothing, so the once-only state outlives the activity.
        assertTrue(Host.until(() -> brochures.getAdapter().getItemCount() == 3));
        tabs(again).selectTab(1);
        assertEquals(0, showcases(again).size());
    }

    private String register() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.until(() -> PreferenceStore.getDeviceUserId() != null));
        return PreferenceStore.getDeviceUserId();
    }

    private static HomeTabsFragment tabs(HomeActivity home) {
        // Casts whatever fragment is in R.id.container, throwing if it is not a HomeTabsFragment.
        return (HomeTabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<ShowcaseView> showcases(HomeActivity home) {
        List<ShowcaseView> found = new ArrayList<>();
        collect(home.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<ShowcaseView> found) {
        // Only showcases that are showing are collected, so a hidden one still in the view tree
        // does not count.
        if (view instanceof ShowcaseView && ((ShowcaseView) view).isShowing()) found.add((ShowcaseView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
    }
}

/*
 * Drives the intro slider with Robolectric against a StubServer started on port 8080 before each
 * test and stopped after it. The pages helper reads the drawable argument of every fragment the
 * pager adapter holds, so each test can compare the whole page order at once. One test opens the
 * slider on its own and expects skip to start HomeActivity and finish. The other runs
 * SplashActivity and HomeActivity first, so the server's session switches the wheel on, and then
 * opens the slider from the drawer's guide item.
 */
package de.evrodex.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.adapters.SplashPagerAdapter;
import de.evrodex.com.data.PreferenceStore;
import server.StubServer;

/** The intro slider: its pages, and where skip goes from the first launch and from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SliderTest {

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
    public void pagesThenSkipOpensHome() {
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class).setup().get();

        // Opened on its own, with no extras in its intent, the slider has these five pages in this
        // fixed order.
        assertEquals(Arrays.asList(R.drawable.splash_4, R.drawable.splash_5, R.drawable.splash_2, R.drawable.splash_3, R.drawable.splash_1), pages(slider));
        slider.findViewById(R.id.btn_skip).performClick();
        // From this entry, skip both starts HomeActivity and finishes the slider.
        assertEquals(HomeActivity.class.getName(), shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
        assertTrue(slider.isFinishing());
    }

    @Test
    public void guideFromDrawerShowsWheelPageAndSkipOnlyCloses() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.until(() -> PreferenceStore.getDeviceUserId() != null));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the session answer turns the wheel on
        assertTrue(Host.until(PreferenceStore::isShowFortuneWheel));
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // The loop above drains the launches made so far from the application's queue, so the next
        // started intent read below comes from this menu selection.
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_guide));
        // Moves the main looper clock 400 ms forward so that work the selection posted with a
        // delay runs before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), guide.getComponent().getClassName());

        // Building from the captured intent keeps whatever extras the drawer put on it, and those
        // extras are what change the page list.
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, guide).setup().get();
        // With the wheel on and the drawer's intent, splash_6 is added as the second page and the
        // other five keep their order.
        assertEquals(Arrays.asList(R.drawable.splash_4, R.drawable.splash_6, R.drawable.splash_5, R.drawable.splash_2, R.drawable.splash_3, R.drawable.splash_1), pages(slider));
        slider.findViewById(R.id.btn_skip).performClick();
        assertTrue(slider.isFinishing());
        // From the drawer, skip finishes the slider and starts nothing.
        assertNull(shadowOf(slider).getNextStartedActivity());
    }

    private static List<Integer> pages(SliderActivity slider) {
        SplashPagerAdapter adapter = (SplashPagerAdapter) ((ViewPager) slider.findViewById(R.id.splashscreen_pager)).getAdapter();
        List<Integer> drawables = new ArrayList<>();
        // The drawable id is read per position from each fragment's arguments, and a fragment
        // without that argument would read as 0.
        for (int i = 0; i < adapter.getCount(); i++) drawables.add(adapter.getItem(i).getArguments().getInt("drawable"));
        return drawables;
    }
}

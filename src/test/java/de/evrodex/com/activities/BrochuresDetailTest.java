/*
 * Opens BrochuresDetailActivity under Robolectric with a brochure id, coin page and page count as
 * extras, against StubServer on port 8080. It checks the pager, the action bar title, the server's
 * per-brochure hit counters, which page shows the coin and the user's balance, and in the second
 * test a reopened brochure.
 */
package de.evrodex.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.database.orm.BrochureDataOrm;
import java.io.InputStream;
import java.net.URL;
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

/** A brochure's pages, their tracking, and the kick coin on one page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrochuresDetailTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        // The device is registered by a plain GET whose body is read to the end, so the server has
        // answered before "1001" is stored as the user id that every balance check below reads.
        try (InputStream in = new URL("http://127.0.0.1:8080/user/device?android_id=" + Host.ANDROID_ID).openStream()) {
            in.readAllBytes();
        }
        PreferenceStore.setDeviceUserId("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesLoadAndAreTrackedAndTheCoinCreditsTheKicks() throws Exception {
        ActivityController<BrochuresDetailActivity> controller = open("501", 2, 3);
        BrochuresDetailActivity reader = controller.get();
        // Host.until tries up to 200 times with 50 ms sleeps, about ten seconds, so each
        // assertTrue fails if the hits never reach exactly these counts.
        assertTrue(Host.until(() -> reader.getPageResult() != null && server.hits("bug:501") == 1 && server.hits("show:501") == 1));
        assertNotNull(BrochureDataOrm.getBrochureData(app, 501));
        assertEquals(3, reader.viewPager.getAdapter().getCount());
        // The title is the shown position plus one over the page count: position 0 of 3 gives
        // "1/3", and position 1 below gives "2/3".
        assertEquals("1/3", reader.getSupportActionBar().getTitle());

        reader.viewPager.setCurrentItem(1);
        assertEquals("2/3", reader.getSupportActionBar().getTitle());
        // Leaving the first page brings a second show hit and the first duration hit.
        assertTrue(Host.until(() -> server.hits("show:501") == 2 && server.hits("duration:501") == 1));
        // With coin page 2 and three pages, only position 1 shows the coin; positions 0 and 2 hide
        // it.
        assertEquals(View.GONE, coin(reader, 0).getVisibility());
        assertEquals(View.GONE, coin(reader, 2).getVisibility());
        View coin = coin(reader, 1);
        assertEquals(View.VISIBLE, coin.getVisibility());

        coin.performClick();
        assertTrue(Host.until(() -> coin.getVisibility() == View.GONE));
        assertEquals(2, server.balance("1001"));

        controller.pause();
        // Pausing the activity sends the second duration hit.
        assertTrue(Host.until(() -> server.hits("duration:501") == 2));
    }

    @Test
    public void aSecondOpenReadsTheCacheAndTheKicksAreCreditedOnlyOnce() throws Exception {
        ActivityController<BrochuresDetailActivity> first = open("501", 2, 3);
        assertTrue(Host.until(() -> first.get().getPageResult() != null));
        View firstCoin = coin(first.get(), 1);
        firstCoin.performClick();
        assertTrue(Host.until(() -> firstCoin.getVisibility() == View.GONE));
        first.pause().stop().destroy();

        // the list still offers the coin: the pages come from the cache, the server refuses the kicks
        BrochuresDetailActivity again = open("501", 2, 3).get();
        // Read straight after setup with no wait, so the page result must already be set when
        // setup returns.
        assertNotNull(again.getPageResult());
        View coin = coin(again, 1);
        coin.performClick();
        // The refusal appears as a Snackbar; snackbar_text is the Material library's id for its
        // text view, here holding the server's message "error_3".
        assertTrue(Host.until(() -> {
            TextView shown = again.findViewById(com.google.android.material.R.id.snackbar_text);
            return shown != null && shown.getText().toString().equals("error_3");
        }));
        assertEquals(View.VISIBLE, coin.getVisibility());
        // The balance stays at 2, so only the first tap credited the kicks.
        assertEquals(2, server.balance("1001"));

        // the kick already earned: no page shows the coin
        BrochuresDetailActivity earned = open("502", -1, 2).get();
        // Brochure 502 is opened with coin page -1 and two pages.
        assertTrue(Host.until(() -> earned.getPageResult() != null));
        assertEquals(View.GONE, coin(earned, 0).getVisibility());
        assertEquals(View.GONE, coin(earned, 1).getVisibility());
    }

    /**
     * The id goes in as a String and the coin page and page count as ints, each keyed by a string
     * resource.
     */
    private ActivityController<BrochuresDetailActivity> open(String brochureId, int coinPage, int pages) {
        Intent intent = new Intent(app, BrochuresDetailActivity.class)
                .putExtra(app.getString(R.string.brochure_id), brochureId)
                .putExtra(app.getString(R.string.coin_page), coinPage)
                .putExtra(app.getString(R.string.numberOfBrochures), pages);
        return Robolectric.buildActivity(BrochuresDetailActivity.class, intent).setup().visible();
    }

    /**
     * FragmentPagerAdapter tags page fragments "android:switcher:<pager id>:<position>"; a
     * position the pager has not created gives null and this call throws.
     */
    private static View coin(BrochuresDetailActivity reader, int position) {
        return reader.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.brochuresViewPager + ":" + position)
                .getView().findViewById(R.id.iv_coin);
    }
}

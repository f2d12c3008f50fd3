/*
 * Opens the home screen's account balance page for a user who has earned exactly 5 kicks and
 * checks how the partner grid reacts to that balance. setUp signs in through ApiHelper, earns
 * kicks with two calls, selects the drawer item and waits until the grid holds 4 partners and the
 * page shows 5. A tap on a grid item either starts ClaimRewardDetailsActivity for a result or
 * shows a toast. The tests then run that activity themselves and hand its result back to the home
 * screen. signIn stores the id in PreferenceStore and waits for it there.
 */
package de.evrodex.com.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.activities.ClaimRewardDetailsActivity;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.adapters.PartnerAdapter;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.listeners.MessageListener;
import de.evrodex.com.listeners.UserIdListener;
import de.evrodex.com.model.Partner;
import de.evrodex.com.model.UserIdResponse;
import retrofit2.Response;
import server.StubServer;

/** Job 11: the balance screen, its partner grid, and redeeming a voucher. */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceTest {
    private StubServer server;
    private String userId;
    private HomeActivity home;

    @Before public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        userId = signIn();
        // brochure 503 (3 kicks) and shop slot 902 (2 kicks): a balance of 5, the cost of the first voucher
        earn("503");
        earn("902");
        // visible() attaches the window, so the grid lays out its items and their view holders can
        // be found.
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_account_bal));
        // Advances the main looper 400 ms so that delayed work posted by the selection runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(Host.until(() -> grid().getChildCount() == 4 && "5".contentEquals(kicks().getText())));
        // the home screen's own start (the location permission prompt)
        shadowOf(home).clearNextStartedActivities();
    }

    @After public void tearDown() {
        server.stop();
    }

    @Test public void redeemsAffordableVoucherAndReloadsBalance() throws Exception {
        // a cost equal to the balance is affordable, the dearer ones are greyed
        assertEquals(R.drawable.background_partner_kicks_item, background(0));
        assertEquals(R.drawable.background_partner_kicks_item_disabled, background(1));
        assertEquals(R.drawable.background_partner_kicks_item_disabled, background(3));

        IntentForResult started = tap(0);
        assertEquals(ClaimRewardDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, so any bits set above them in the request code do not
        // matter.
        assertEquals(1001, started.requestCode & 0xffff);
        // The partner travels as the parcelable extra "object", and the first one has id 21.
        assertEquals("21", started.intent.<Partner>getParcelableExtra("object").getId());

        Activity claim = Robolectric.buildActivity(ClaimRewardDetailsActivity.class, started.intent).setup().get();
        // Redeeming takes the 5 kicks on the server, and the activity then finishes with
        // RESULT_OK.
        claim.findViewById(R.id.btn_reedem).performClick();
        assertTrue(Host.until(claim::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(claim).getResultCode());
        assertEquals(0, server.balance(userId));

        // The result is delivered by hand because the claim activity was built apart from the home
        // screen. On RESULT_OK the page reloads the balance.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(Host.until(() -> "0".contentEquals(kicks().getText())));
        // With 0 kicks the same voucher is now drawn disabled. background returns 0 while the grid
        // rebinds, so the wait retries instead of failing.
        assertTrue(Host.until(() -> background(0) == R.drawable.background_partner_kicks_item_disabled));
    }

    @Test public void tooExpensiveVoucherStartsNothingAndRefusedClaimStays() throws Exception {
        // A voucher dearer than the balance starts nothing, so the queue is empty and tap returns
        // null.
        assertNull(tap(1));
        assertEquals("Du hast leider noch nicht genug Kicks für diesen Gutschein", ShadowToast.getTextOfLatestToast());

        // a double tap opens the voucher twice; the second claim finds the balance spent
        IntentForResult started = tap(0);
        Activity first = Robolectric.buildActivity(ClaimRewardDetailsActivity.class, started.intent).setup().get();
        // Both activities get the same intent, as a double tap would give them, and both are set
        // up before either one redeems.
        Activity second = Robolectric.buildActivity(ClaimRewardDetailsActivity.class, started.intent).setup().get();
        first.findViewById(R.id.btn_reedem).performClick();
        assertTrue(Host.until(first::isFinishing));
        // Clearing the toasts means the wait below sees only the second claim's toast.
        ShadowToast.reset();
        second.findViewById(R.id.btn_reedem).performClick();
        assertTrue(Host.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Du hast leider noch nicht genug Kicks für diesen Gutschein", ShadowToast.getTextOfLatestToast());
        // The refused claim stays open and the balance stays at 0, so the kicks were not spent
        // twice.
        assertFalse(second.isFinishing());
        assertEquals(0, server.balance(userId));
    }

    @Test public void partnerSearchIgnoresCase() throws Exception {
        ((PartnerAdapter) grid().getAdapter()).getFilter().filter("GUTSCHEIN");
        assertTrue(Host.until(() -> grid().getAdapter().getItemCount() == 3));
    }

    private RecyclerView grid() {
        return home.findViewById(R.id.recyclerviewMeinGuthaben);
    }

    /** The balance screen's count, not the toolbar's, which has the same id. */
    private TextView kicks() {
        return home.findViewById(R.id.container).findViewById(R.id.tvMeinGuthabenKicksNum);
    }

    /** The drawable of an item's cost, 0 while the grid rebinds. */
    private int background(int position) {
        RecyclerView.ViewHolder holder = grid().findViewHolderForAdapterPosition(position);
        // getCreatedFromResId gives the drawable resource the background was created from, so the
        // item's state is compared by resource id.
        return holder == null ? 0 : shadowOf(holder.itemView.findViewById(R.id.ll_partnerCost).getBackground()).getCreatedFromResId();
    }

    private IntentForResult tap(int position) {
        // Assumes the item is laid out, since a position off screen would have no view holder.
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    static String signIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApiHelper.loadDeviceUserId(context, new UserIdListener() {
            @Override public void onStart() {
            }

            @Override public void onUserIdLoaded(Response<UserIdResponse> response) {
                // The id is stored in PreferenceStore, and the wait below checks it there.
                PreferenceStore.setDeviceUserId(response.body().getUserId());
            }
        });
        assertTrue(Host.until(PreferenceStore::hasDeviceUserId));
        return PreferenceStore.getDeviceUserId();
    }

    private void earn(String id) throws Exception {
        final String[] reply = new String[1];
        // Both callbacks store the reply, so the wait ends on either a success or an error. The
        // balance of 5 that setUp waits for needs both calls to succeed.
        ApiHelper.updateKickEarned(RuntimeEnvironment.getApplication(), userId, id, new MessageListener() {
            @Override public void onMessage(String message) {
                reply[0] = message;
            }

            @Override public void onWarning(String message) {
                reply[0] = message;
            }
        });
        assertTrue(Host.until(() -> reply[0] != null));
    }
}

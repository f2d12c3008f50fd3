/*
 * Checks the shop tab of the home screen against a stub server: which shops load for a stored
 * location, the price and heart counts on each row, favourites kept in the preferences, the info
 * dialog, search, and the sort popup. Each test can first swap the server's data file through
 * catalogue(). It then starts the server through start() or startWithLocation() and opens the
 * screen with open() or openWithoutShops(). The helpers read the list by adapter position and find
 * the sort popup as the newest window. They also count the running image loader threads.
 */
package de.evrodex.com.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.fortune.HomeFragment;
import de.evrodex.com.rest.ApiService;
import server.StubServer;

/** The "Shops" tab: loading by location, favourites, the info dialog, search and the sort popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShopListTest {
    private StubServer server;
    /**
     * Kept so a test can destroy the screen and open a new one while the same server keeps
     * running.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /**
     * The server is not started here, so a test can swap its data file before starting it.
     */
    @Before public void setUp() throws Exception {
        Host.device();
    }

    @After public void tearDown() {
        server.stop();
        // Clearing the property makes later tests use the default data file again.
        System.clearProperty("server.catalogue");
    }

    @Test public void shopsLoadWithStoredLocation() throws Exception {
        // a place picked by hand and stored
        startWithLocation();
        open();
        // Sorted by name, and the first shop's price shows as points per euro while the second
        // shows plain points.
        assertEquals(Arrays.asList("Bücherstube", "Gartenmarkt", "Sportwelt", "Technikhaus"), names());
        View books = item(0);
        assertEquals("2 Pkt/€", text(books, R.id.tvPrice));
        assertEquals("12", text(books, R.id.tvWMRating));
        // The earned-kick mark shows on the first shop and is hidden on the third.
        assertEquals(View.VISIBLE, books.findViewById(R.id.earned_Kicks).getVisibility());
        assertEquals("50 Pkt", text(item(1), R.id.tvPrice));
        assertEquals(View.GONE, item(2).findViewById(R.id.earned_Kicks).getVisibility());
        assertEquals(View.GONE, shops().findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, shops().findViewById(R.id.downloadingProgressView).getVisibility());
    }

    @Test public void withoutLocationNothingLoadsUntilAsked() throws Exception {
        start();
        // device location on, but no location stored yet: the balance arrives, the shops are not asked for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        // With no stored location, only the balance loads and the list stays empty.
        openWithoutShops();
        assertTrue(PreferenceStore.isDeviceLocationEnabled());
        // a load request (as after a shop page) loads them all the same
        LocalBroadcastManager.getInstance(home).sendBroadcastSync(new Intent(home.getString(R.string.load_shops_action)));
        assertTrue(Host.until(() -> list().getAdapter().getItemCount() == 4));
        // The screen is torn down before the second case reopens it with other settings.
        controller.pause().stop().destroy();

        // a location stored, but neither device location nor a manual one
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_COARSE_LOCATION");
        // A longitude is stored but the manual flag is not, and the permission is now denied.
        PreferenceHelper.getInstance().putValue("previous_longitude", "13.40495");
        openWithoutShops();
        LocalBroadcastManager.getInstance(home).sendBroadcastSync(new Intent(home.getString(R.string.permission_not_granted_event_action)));
        // After the "permission not granted" broadcast, the empty text asks for the permission and
        // the progress view is hidden.
        assertEquals(home.getString(R.string.text_location_permission_shop), text(shops(), R.id.emptyText));
        assertEquals(View.VISIBLE, shops().findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, shops().findViewById(R.id.downloadingProgressView).getVisibility());
    }

    @Test public void favouriteIsKeptAndCounted() throws Exception {
        startWithLocation();
        open();
        // Tapping the heart icon raises the count from 12 to 13 and stores true under key "11".
        item(0).findViewById(R.id.ivWMRating).performClick();
        assertEquals("13", text(item(0), R.id.tvWMRating));
        assertEquals(true, PreferenceHelper.getInstance().getValue("11", false));

        // a new home screen marks it again from the preferences; tapping the count takes it back
        controller.pause().stop().destroy();
        // Reopening reads the stored favourite, so the count shows 13 again.
        open();
        assertEquals("13", text(item(0), R.id.tvWMRating));
        // Tapping the count takes the heart back: 13 becomes 12 and the key is set to false.
        item(0).findViewById(R.id.tvWMRating).performClick();
        assertEquals("12", text(item(0), R.id.tvWMRating));
        assertEquals(false, PreferenceHelper.getInstance().getValue("11", true));
        // The second shop's count stays at 4.
        assertEquals("4", text(item(1), R.id.tvWMRating));
    }

    @Test public void infoDialogShowsTheShopsRemarks() throws Exception {
        startWithLocation();
        open();
        // The info area of the second shop, Gartenmarkt in name order.
        item(1).findViewById(R.id.llInfo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text is read from the platform's message view.
        String message = text(dialog.getWindow().getDecorView(), android.R.id.message);
        assertTrue(message, message.startsWith("50 Punkte pro Bestellung"));
        assertTrue(message, message.contains("Generelle Hinweise"));
    }

    @Test public void searchFiltersByNameIgnoringCase() throws Exception {
        startWithLocation();
        open();
        // Sorted by points first, so the empty query can show that the chosen order is kept.
        sortBy(R.id.menu_action_sort_desc_points_count);
        SearchView search = shops().findViewById(R.id.searchView);
        // Upper-case "SPORT" still matches Sportwelt.
        search.setQuery("SPORT", false);
        assertTrue(Host.until(() -> names().equals(Arrays.asList("Sportwelt"))));
        search.setQuery("haus", false);
        assertTrue(Host.until(() -> names().equals(Arrays.asList("Technikhaus"))));
        // an empty query brings all back, in the order chosen
        search.setQuery("", false);
        // Points order, highest first: Sportwelt, Bücherstube, Technikhaus, Gartenmarkt.
        assertTrue(Host.until(() -> names().equals(Arrays.asList("Sportwelt", "Bücherstube", "Technikhaus", "Gartenmarkt"))));
    }

    @Test public void sortPopupOrdersByPointsHeartsAndName() throws Exception {
        // Sportwelt with the most points but the fewest hearts, so that the two orders differ
        catalogue("\"hrts\": \"27\"", "\"hrts\": \"1\"");
        startWithLocation();
        open();
        sortBy(R.id.menu_action_sort_desc_points_count);
        assertTrue(Host.until(() -> names().equals(Arrays.asList("Sportwelt", "Bücherstube", "Technikhaus", "Gartenmarkt"))));
        sortBy(R.id.menu_action_sort_desc_hearts_count);
        // By hearts, Sportwelt drops from first to last.
        assertTrue(Host.until(() -> names().equals(Arrays.asList("Bücherstube", "Technikhaus", "Gartenmarkt", "Sportwelt"))));
        // a reload (as on the way back from a shop page, the kick of Bücherstube earned there) keeps the order
        assertTrue(ApiService.getService().updateKickEarned(PreferenceStore.getDeviceUserId(), "901").execute().body().getStatus());
        LocalBroadcastManager.getInstance(home).sendBroadcastSync(new Intent(home.getString(R.string.load_shops_action)));
        // The reload has landed once the first row's earned mark is gone.
        assertTrue(Host.until(() -> item(0).findViewById(R.id.earned_Kicks).getVisibility() == View.GONE));
        // The reload keeps the hearts order.
        assertEquals(Arrays.asList("Bücherstube", "Technikhaus", "Gartenmarkt", "Sportwelt"), names());
        sortBy(R.id.menu_action_sort_by_name_A_to_Z);
        assertTrue(Host.until(() -> names().equals(Arrays.asList("Bücherstube", "Gartenmarkt", "Sportwelt", "Technikhaus"))));
        // the popup shows the order in effect
        assertTrue(popupItem(R.id.menu_action_sort_by_name_A_to_Z).isChecked());
    }

    @Test public void logosFromTheServerLoadThroughOneLoaderForTheList() throws Exception {
        // the logo of Bücherstube is not bundled, so it comes from its address
        catalogue("\"img\": \"\", \"img_url\": \"\", \"pts\": \"2\"", "\"img\": \"buecherstube.png\", \"img_url\": \"http://{host}/logos/11.png\", \"pts\": \"2\"");
        startWithLocation();
        open();
        // The count before the binds, so only new loaders would change it.
        int loaders = loaders();
        // bound again, as while scrolling
        RecyclerView.ViewHolder books = list().findViewHolderForAdapterPosition(0);
        // Binding the same row twice must not start another loader thread.
        list().getAdapter().bindViewHolder(books, 0);
        list().getAdapter().bindViewHolder(books, 0);
        assertEquals(loaders, loaders());
    }

    /** The stand-in server's data file with one piece of text replaced. */
    private static void catalogue(String text, String replacement) throws Exception {
        // Reads stubs/server/catalogue.json from the working directory as UTF-8 and replaces every
        // match. The result goes to a temporary file, and the system property points to that file.
        Path catalogue = Files.createTempFile("catalogue", ".json");
        Files.write(catalogue, new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), "UTF-8")
                .replace(text, replacement).getBytes("UTF-8"));
        System.setProperty("server.catalogue", catalogue.toString());
    }

    /** The image loaders running, each with its dispatcher thread. */
    private static int loaders() {
        int loaders = 0;
        // Counts the live threads named as Picasso's dispatcher thread, one for each loader.
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread.getName().equals("Picasso-Dispatcher")) loaders++;
        return loaders;
    }

    private void start() throws Exception {
        server = StubServer.start(8080);
        // The user id is fetched from the server just started and stored before any screen opens.
        PreferenceStore.setDeviceUserId(ApiService.getService().getDeviceUserId(Host.ANDROID_ID).execute().body().getUserId());
    }

    private void startWithLocation() throws Exception {
        start();
        // A manual place with only its longitude, the same setup LocationTest uses when a place is
        // picked.
        PreferenceHelper.getInstance().putValue("manual_location", true);
        PreferenceHelper.getInstance().putValue("previous_longitude", "13.40495");
    }

    /** The home screen, once its shop list has loaded. */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        home = controller.get();
        // names() has one entry per adapter item, so this waits until the adapter holds four
        // shops.
        assertTrue(Host.until(() -> names().size() == 4));
    }

    /** The home screen, once its balance has loaded, with no shops. */
    private void openWithoutShops() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        home = controller.get();
        // Waits until the balance shows "0", then checks that no shops were loaded.
        assertTrue(Host.until(() -> "0".equals(text(home.getWindow().getDecorView(), R.id.tvMeinGuthabenKicksNum))));
        assertEquals(0, list().getAdapter().getItemCount());
    }

    private View shops() {
        return HomeFragment.Companion.getInstance().getView();
    }

    private RecyclerView list() {
        return shops().findViewById(R.id.recyclerviewHome);
    }

    private View item(int position) {
        // Only for positions the list has laid out.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names shown, in list order. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(i);
            // An unbound position adds null, so a comparison with a full list of names fails until
            // every row is bound.
            names.add(holder == null ? null : text(holder.itemView, R.id.tvWineName));
        }
        return names;
    }

    /** Taps the toolbar's sort item, then the given item of the popup. */
    private void sortBy(int id) {
        // Clicking the toolbar's filter item opens the sort popup, and the matching entry is then
        // clicked by position.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ListView popup = popupList();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            if (((MenuItemImpl) popup.getAdapter().getItem(i)).getItemId() == id) {
                popup.performItemClick(null, i, i);
            }
        }
    }

    private MenuItemImpl popupItem(int id) {
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ListView popup = popupList();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            if (((MenuItemImpl) popup.getAdapter().getItem(i)).getItemId() == id) return (MenuItemImpl) popup.getAdapter().getItem(i);
        }
        return null;
    }

    private ListView popupList() {
        // The windows the screen's window manager holds, newest last, so the last one is the popup
        // just opened.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        return findList(windows.get(windows.size() - 1));
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

/*
 * Tests the missing-points request form of HomeActivity against a local StubServer. setUp signs in
 * and builds the activity; open reaches the form through the drawer; the helpers type into fields,
 * pick a date in the DatePickerDialog, submit, and read errors or the latest dialog. The form's
 * shop spinner is filled only after a load-shops broadcast has made getShops non-null, so tests
 * broadcast and wait before opening the form when they need a shop. A separate test checks the
 * AppUtils progress dialog on its own.
 */
package de.evrodex.com.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.activities.HomeActivity;
import de.evrodex.com.data.AppUtils;
import server.StubServer;

/** Job 12: the missing-points request (Nachbuchungsanfrage). */
@RunWith(RobolectricTestRunner.class)
public class SubsequentBookingTest {
    private StubServer server;
    private String userId;
    private HomeActivity home;

    @Before public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        // This id is expected as user_id in the form the server records.
        userId = AccountBalanceTest.signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    @After public void tearDown() {
        server.stop();
    }

    @Test public void sendsRequestWithChosenShopAndDate() throws Exception {
        // the shop list the home screen loads fills the form's shop spinner
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(home.getString(R.string.load_shops_action)));
        // The broadcast is handled asynchronously, so the test waits until the shop list is set
        // before the form reads it.
        assertTrue(Host.until(() -> home.getShops() != null));
        open();
        Spinner shops = home.findViewById(R.id.shopauswahl_spinner);
        // Selects the entry by its label; if several carried it the last would win, and if none
        // does the spinner keeps its default.
        for (int i = 0; i < shops.getCount(); i++) {
            if ("Gartenmarkt".equals(shops.getItemAtPosition(i))) shops.setSelection(i);
        }
        // The comma decimal is expected to be sent exactly as typed, not converted to a number.
        type(R.id.et_nett, "49,90");
        // Months count from zero in DatePickerDialog, so the month argument 2 appears as 03 in the
        // submitted order_date.
        pickDate(2024, 2, 5);
        type(R.id.et_bestellnummer, "A-1234");
        type(R.id.et_email, " max@example.de ");
        type(R.id.et_nachricht, "Punkte fehlen");
        home.findViewById(R.id.btn_submit).performClick();

        assertTrue(Host.until(() -> message(home.getString(R.string.noch_success_message))));
        Map<String, String> form = server.forms().get(0);
        // The chosen shop is sent by its id, 12, rather than by its label, and the padded email is
        // expected trimmed.
        assertEquals(Map.of("form", "booking", "user_id", userId, "shop_id", "12", "net_value", "49,90", "order_date", "05.03.2024",
                "order_number", "A-1234", "email", "max@example.de", "message", "Punkte fehlen"), form);
    }

    @Test public void checksShopThenFieldsInOrderOfflineShowsError() throws Exception {
        // no shop list loaded: the shop spinner stays empty, and the form waits for a shop
        open();
        type(R.id.et_nett, "20");
        pickDate(2024, 0, 31);
        type(R.id.et_bestellnummer, "7");
        type(R.id.et_email, "max@example.de");
        submit();
        // The shop error is read from the spinner's companion edit text, since a Spinner is not a
        // TextView and holds no error text itself.
        assertEquals(home.getString(R.string.noch_empty_shop_name), error(R.id.shopauswahl_spinner_edit_text));
        // Failing validation opens no progress dialog, so no request was started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // back home the shops load; with them the first is chosen, and the fields are checked in order
        home.onBackPressed();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(home.getString(R.string.load_shops_action)));
        assertTrue(Host.until(() -> home.getShops() != null));
        open();
        submit();
        // With a shop chosen the checks run order value, date, order number, email presence, email
        // format; each filled field moves the error one step on, and the next field still has
        // none.
        assertEquals(home.getString(R.string.noch_order_value), error(R.id.et_nett));
        assertNull(error(R.id.et_bestellnummer));

        type(R.id.et_nett, "20");
        submit();
        assertEquals(home.getString(R.string.noch_order_date), error(R.id.et_einkaufsdatum_edit_text));
        assertNull(error(R.id.et_bestellnummer));

        pickDate(2024, 0, 31);
        submit();
        assertEquals(home.getString(R.string.noch_order_number), error(R.id.et_bestellnummer));
        assertNull(error(R.id.et_email));

        type(R.id.et_bestellnummer, "7");
        // Blanks alone count as an empty email, not as an invalid one.
        type(R.id.et_email, "   ");
        submit();
        assertEquals(home.getString(R.string.noch_empty_email), error(R.id.et_email));

        type(R.id.et_email, "max@");
        submit();
        assertEquals(home.getString(R.string.noch_error_invalid_email), error(R.id.et_email));
        assertTrue(server.forms().isEmpty());

        // offline it ends in the generic error
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(R.id.et_email, "max@example.de");
        submit();
        // Offline this form shows its own generic error message rather than a connection-specific
        // one, and still nothing is sent.
        assertTrue(message(home.getString(R.string.noch_error_message)));
        assertTrue(server.forms().isEmpty());
    }

    @Test public void progressDialogNeedsAScreenAndANewOneClosesTheLast() {
        // With no screen nothing is shown and no exception escapes; the next two calls on the same
        // screen show that a new dialog dismisses the one before it.
        AppUtils.showProgressDialog(null, "Bitte warten");
        AppUtils.showProgressDialog(home, "Bitte warten");
        Dialog first = ShadowDialog.getLatestDialog();
        AppUtils.showProgressDialog(home, "Bitte warten");
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppUtils.dismissProgressDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The drawer item, opened after the drawer has closed. */
    private void open() {
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_nachbu));
        // 400 ms of looper time covers the drawer's closing before the form is expected on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void type(int id, String text) {
        TextView field = home.findViewById(id);
        field.requestFocus();
        // Robolectric's activity reports only the focus it is told of
        shadowOf(home).setCurrentFocus(field);
        field.setText(text);
    }

    private void pickDate(int year, int month, int day) {
        // Clicking the date field opens the picker, which is then the latest dialog.
        home.findViewById(R.id.et_einkaufsdatum).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // updateDate alone only moves the picker; pressing the positive button hands the date to
        // the form, and the looper idle runs the callbacks that follow.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit() {
        home.findViewById(R.id.btn_submit).performClick();
        // Idling the main looper lets validation and any dialog settle before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CharSequence error(int id) {
        return ((TextView) home.findViewById(id)).getError();
    }

    /**
     * Matches only when the most recent dialog is showing and its standard message view holds
     * exactly the given text.
     */
    private static boolean message(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog.findViewById(android.R.id.message);
        return dialog.isShowing() && view != null && text.contentEquals(view.getText());
    }
}

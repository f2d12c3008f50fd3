/*
 * Drives the contact screen of HomeActivity under Robolectric against a local StubServer. setUp
 * opens the screen from the navigation drawer, and each test fills fields through type, submits,
 * then checks field errors, the latest dialog or the forms the server recorded. All helpers work
 * on the one activity held in home, and the main looper is idled after each submit so validation
 * and dialogs have run before the assertions read them.
 */
package de.evrodex.com.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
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
import server.StubServer;

/** Job 13: the contact form (Kontaktformular). */
@RunWith(RobolectricTestRunner.class)
public class ContactFormTest {
    private StubServer server;
    private String userId;
    /**
     * Recreated in setUp for every test.
     */
    private HomeActivity home;

    @Before public void setUp() throws Exception {
        Host.device();
        // Started on a fixed port, so tearDown stops it before the next test starts another one on
        // the same port.
        server = StubServer.start(8080);
        // The id returned by sign-in is what the sent form must carry under the store key.
        userId = AccountBalanceTest.signIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_kontaktformular));
        // 400 ms of looper time lets the drawer close and the form appear before any field is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @After public void tearDown() {
        server.stop();
    }

    @Test public void sendsMessageWithDeviceUserId() throws Exception {
        type(R.id.et_name, "Anna Berg");
        type(R.id.et_email, " anna@example.de ");
        type(R.id.et_message, "Wo finde ich meine Kicks?");
        home.findViewById(R.id.btn_submit).performClick();

        // Host.until is used here, not the synchronous submit helper, because the success dialog
        // appears only after the server has answered.
        assertTrue(Host.until(() -> message(home.getString(R.string.kon_success_message))));
        // The email is expected trimmed of its surrounding spaces, and store holds the signed-in
        // user id rather than anything typed.
        assertEquals(Map.of("form", "contact", "name", "Anna Berg", "email", "anna@example.de", "store", userId,
                "message", "Wo finde ich meine Kicks?"), server.forms().get(0));
    }

    /**
     * Each round fills one more field, which shows the checks run name, email presence, email
     * format, message in that order and stop at the first failure, so the next field has no error
     * yet.
     */
    @Test public void checksFieldsInOrderOfflineShowsError() {
        submit();
        assertEquals(home.getString(R.string.kon_name_error), error(R.id.et_name));
        assertNull(error(R.id.et_email));

        type(R.id.et_name, "Anna");
        submit();
        assertEquals(home.getString(R.string.noch_empty_email), error(R.id.et_email));
        assertNull(error(R.id.et_message));

        type(R.id.et_email, "anna@example");
        submit();
        assertEquals(home.getString(R.string.noch_error_invalid_email), error(R.id.et_email));
        assertNull(error(R.id.et_message));

        type(R.id.et_email, "anna@example.de");
        submit();
        assertEquals(home.getString(R.string.kon_message_error), error(R.id.et_message));
        // No form reaches the server while any field is invalid.
        assertTrue(server.forms().isEmpty());

        // With no active network, the otherwise valid form ends in the connection error dialog
        // instead of a request.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(R.id.et_message, "Hallo");
        submit();
        assertTrue(message(home.getString(R.string.network_connection_error)));
    }

    private void type(int id, String text) {
        ((TextView) home.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper runs the work the click posted, so errors are set before the caller
     * reads them.
     */
    private void submit() {
        home.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null while the field carries no error, which the tests use to show a check was not
     * reached.
     */
    private CharSequence error(int id) {
        return ((TextView) home.findViewById(id)).getError();
    }

    /**
     * Looks only at the most recent dialog: it matches when that dialog is showing and its
     * standard message view holds exactly the given text.
     */
    private static boolean message(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog.findViewById(android.R.id.message);
        return dialog.isShowing() && view != null && text.contentEquals(view.getText());
    }
}

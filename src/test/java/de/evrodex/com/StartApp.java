package de.evrodex.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.libraries.places.compat.ui.PlacePickerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import de.evrodex.com.activities.SplashActivity;
import server.StubServer;

/**
 * The start command: the stand-in server, then the launcher activity under Robolectric. Each screen and dialog it
 * reaches is saved as a PNG under target/; a dialog's OK and the intro's skip button are tapped to go on, until a
 * screen starts nothing more or hands over to the system. On the home screen a place is then picked by hand, and
 * the home screen with its shops is saved last.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test public void start() throws Exception {
        StubServer server = StubServer.start(8080);
        try {
            Host.device();
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
            Dialog handled = null;
            Activity saved = null;
            int n = 1;
            while (screen != null) {
                final Activity current = screen;
                final Dialog seen = handled;
                final Intent[] next = new Intent[1];
                Host.until(() -> (next[0] = Shadows.shadowOf(current).getNextStartedActivity()) != null
                        || ShadowDialog.getLatestDialog() != seen && ShadowDialog.getLatestDialog().isShowing());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (next[0] == null && dialog != seen && dialog.isShowing()) {
                    Host.shot(dialog.getWindow().getDecorView(), "target/screen-" + n++ + "-dialog.png");
                    dialog.findViewById(R.id.dialog_ok).performClick();
                    handled = dialog;
                    continue;
                }
                if (saved != screen) {
                    Host.shot(screen.getWindow().getDecorView(), "target/screen-" + n++ + "-" + screen.getClass().getSimpleName() + ".png");
                    saved = screen;
                }
                View skip = screen.findViewById(R.id.btn_skip);
                if (next[0] == null && skip != null) {
                    skip.performClick();
                    continue;
                }
                // the run ends on a screen that starts nothing more, or that asks the system (a permission prompt)
                screen = next[0] == null || next[0].getComponent() == null ? null : Robolectric.buildActivity(
                        Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().visible().get();
            }
            // the shops need a location: a place picked by hand at the field on top of the home screen
            Activity home = saved;
            home.findViewById(R.id.et_address_manual_location).performClick();
            Intent pick = Shadows.shadowOf(home).getNextStartedActivity();
            Activity picker = Robolectric.buildActivity(PlacePickerActivity.class, pick).setup().visible().get();
            ((TextView) picker.findViewById(1)).setText("52.52000");
            ((TextView) picker.findViewById(2)).setText("13.40495");
            Host.shot(picker.getWindow().getDecorView(), "target/screen-" + n++ + "-PlacePickerActivity.png");
            button(picker.getWindow().getDecorView(), "OK").performClick();
            Shadows.shadowOf(home).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
            RecyclerView shops = home.findViewById(R.id.recyclerviewHome);
            Host.until(() -> shops.getAdapter().getItemCount() > 0);
            Host.shot(home.getWindow().getDecorView(), "target/screen-" + n + "-HomeActivity.png");
        } finally {
            server.stop();
        }
    }

    private static View button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}

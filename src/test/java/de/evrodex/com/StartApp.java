package de.evrodex.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
 * screen starts nothing more or hands over to the system.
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
        } finally {
            server.stop();
        }
    }
}

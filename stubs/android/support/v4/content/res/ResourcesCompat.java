// Stand-in for ResourcesCompat of support-v4, the one support-library class that ShowcaseView 5.4.3 calls
// (StandardShowcaseDrawer). The build leaves support-v4 out, as its classes clash with androidx.core's, and no
// Jetifier runs to point the call at androidx.core's ResourcesCompat; this hands it on there.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}

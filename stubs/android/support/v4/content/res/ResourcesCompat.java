// Stand-in for ResourcesCompat of the support library (com.android.support:support-v4), which the
// build does not bring in beside AndroidX: ShowcaseView 5.4.3 calls it, and a jetified build would
// call androidx.core's ResourcesCompat, to which this hands the call.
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

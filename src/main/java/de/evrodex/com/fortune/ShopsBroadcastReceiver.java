/*
 * Turns local broadcasts into HomeFragment updates. Location and load-shops actions both start
 * loading shops, and a permission-denied action hides the progress view and shows the
 * location-permission text in the empty view.
 */
package de.evrodex.com.fortune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrodex.com.R;
import de.evrodex.com.ViewIds;

public final class ShopsBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    ShopsBroadcastReceiver(final HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Fragment.getString needs an attached fragment, so broadcasts that arrive after detach
        // are dropped here.
        if (this.fragment.getActivity() == null) {
            return;
        }

        // A null intent compares against null and matches no branch; the first two actions ignore
        // case, and the permission action does not.
        if (this.fragment.getString(R.string.location_broadcast_action)
                .equalsIgnoreCase(intent != null ? intent.getAction() : null)
        ) {
            HomeFragment.Companion.startLoading(this.fragment);
        }
        else if (this.fragment.getString(R.string.load_shops_action)
                .equalsIgnoreCase(intent != null ? intent.getAction() : null)
        ) {
            HomeFragment.Companion.startLoading(this.fragment);
        } else if (
                this.fragment.getString(R.string.permission_not_granted_event_action)
                        .equals(intent != null ? intent.getAction() : null)
        ) {
            // Views come from the fragment's view cache and may be null when its view is gone, so
            // each one is changed only if it is found.
            final LinearLayout layout = (LinearLayout) this.fragment.findCachedView(ViewIds.downloadingProgressView);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            final TextView view = (TextView) this.fragment.findCachedView(ViewIds.emptyText);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                view.setText(this.fragment.getString(R.string.text_location_permission_shop));
            }
        }
    }
}

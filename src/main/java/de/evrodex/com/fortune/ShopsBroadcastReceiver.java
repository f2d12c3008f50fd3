package de.evrodex.com.fortune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrodex.com.R;
import de.evrodex.com.ViewIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Location and load-shops broadcasts start loading. A permission-denied broadcast hides the
 * progress view and shows an explanatory empty text.
 */
public final class ShopsBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    ShopsBroadcastReceiver(final HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // getString needs an attached fragment, so broadcasts arriving without an activity are
        // dropped.
        if (this.fragment.getActivity() == null) {
            return;
        }

        // The first two actions match case-insensitively; the permission action needs an exact
        // match.
        if (StringsKt.equals(intent != null ? intent.getAction() : null,
                this.fragment.getString(R.string.location_broadcast_action), true)
        ) {
            HomeFragment.Companion.startLoading(this.fragment);
        }
        else if (StringsKt.equals(intent != null ? intent.getAction() : null,
                this.fragment.getString(R.string.load_shops_action), true)
        ) {
            HomeFragment.Companion.startLoading(this.fragment);
        } else if (
                Intrinsics.areEqual(intent != null ? intent.getAction() : null,
                        this.fragment.getString(R.string.permission_not_granted_event_action))
        ) {
            final LinearLayout layout = (LinearLayout) this.fragment.findCachedView(ViewIds.downloadingProgressView);
            if (layout != null) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                layout.setVisibility(8);
            }
            final TextView view = (TextView) this.fragment.findCachedView(ViewIds.emptyText);
            if (view != null) {
                view.setVisibility(0);
            }
            final TextView view2 = (TextView) this.fragment.findCachedView(ViewIds.emptyText);
            if (view2 != null) {
                view2.setText(this.fragment.getString(R.string.text_location_permission_shop));
            }
        }
    }
}

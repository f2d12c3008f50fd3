/*
 * Handles a tap on one brochure row. It asks the adapter's listener to refresh and stores the
 * brochure's id and expiry as opened. It then reports the click, opens the detail screen and hides
 * the row's unseen badge. It reads the offer list, context, listener and earnsKicks flag straight
 * from the adapter's package-private fields, at the position captured when the row was bound.
 */
package de.evrodex.com.adapters;

import android.content.Intent;
import android.view.View;

import de.evrodex.com.R;
import de.evrodex.com.activities.BrochuresDetailActivity;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.database.orm.OpenedBrochureOrm;
import de.evrodex.com.model.LocalBrochureDataModel;

class BrochureClickListener implements View.OnClickListener {
    final BrochureListAdapter.BrochureViewHolder holder;
    final BrochureListAdapter adapter;
    final int position;

    BrochureClickListener(BrochureListAdapter adapter, int position, BrochureListAdapter.BrochureViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        adapter.listener.onRefresh();
        LocalBrochureDataModel brochureDataModel = new LocalBrochureDataModel();
        brochureDataModel.setBrochureId(adapter.offers.get(position).getId());
        brochureDataModel.setExpiryDate(adapter.offers.get(position).getValidTo());
        OpenedBrochureOrm.saveOpenedBrochure(adapter.context, brochureDataModel);
        // The tracked click differs only in its last argument, and that choice follows the
        // adapter-wide earnsKicks flag rather than anything on the offer.
        if(adapter.earnsKicks)
            ApiHelper.trackClick(adapter.context, PreferenceStore.getDeviceUserId(), adapter.offers.get(position).getId(), 2);
        else
            ApiHelper.trackClick(adapter.context, PreferenceStore.getDeviceUserId(), adapter.offers.get(position).getId(), 1);
        Intent i = new Intent(adapter.context, BrochuresDetailActivity.class);

        // An offer without a page result sends no page count.
        if (adapter.offers.get(position).getPageResult() != null)
            i.putExtra(adapter.context.getString(R.string.numberOfBrochures),adapter.offers.get(position).getPageResult().getTotalPages());
        // The detail screen gets -1 in place of a coin page when the kick for this offer is
        // already earned; otherwise it gets the offer's coin page as an Integer.
        if(adapter.offers.get(position).isKickAlreadyEarned())
            i.putExtra(adapter.context.getString(R.string.coin_page),-1);
        else
            i.putExtra(adapter.context.getString(R.string.coin_page),Integer.valueOf(adapter.offers.get(position).getCoinPg()));

        i.putExtra(adapter.context.getString(R.string.brochure_id),adapter.offers.get(position).getId().toString());

        // The adapter holds a plain Context, and startActivity from a context that is not an
        // Activity needs this flag.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(i);
        // Hiding the badge here updates the row at once; a later bind shows it again unless the
        // offer reports itself as already seen.
        holder.earnedBrochureView.setVisibility(View.GONE);
    }
}

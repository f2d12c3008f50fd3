/*
 * Binds a list of partners to RecyclerView rows showing each partner's kick cost, title and logo,
 * with clicks handled per position. The displayed list, partnerList, drives the row count and
 * binding, and filtering is delegated to a PartnerFilter built around this adapter. maxKicks is
 * compared with every partner's cost so that rows the user cannot afford get a disabled
 * background. setPartners and setMaxKicks only store their values, so the caller must notify the
 * adapter to redraw.
 */
package de.evrodex.com.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.evrodex.com.R;
import de.evrodex.com.fortune.AccountBalanceFragment;
import de.evrodex.com.model.Partner;

import java.util.List;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder> implements Filterable {

    Activity activity;
    List<Partner> partnerList;
    List<Partner> partners;


    AccountBalanceFragment.PartnerClickListener listener;
    private boolean hidden = false;
    /**
     * At the default of zero, every partner with a positive cost is drawn as disabled until
     * setMaxKicks is called.
     */
    int maxKicks = 0;


    @Override
    public Filter getFilter() {
        return new PartnerFilter(this);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return (partnerList == null) ? 0 : partnerList.size();
    }


    public class PartnerViewHolder extends RecyclerView.ViewHolder {


        public TextView costText;
        public TextView descriptionText;
        public ImageView labelImage;
        public View itemView;

        LinearLayout costLayout;

        public PartnerViewHolder(View view) {
            super(view);
            itemView = view;
            costText = (TextView) view.findViewById(R.id.tvPartnerCost);
            costLayout = (LinearLayout) view.findViewById(R.id.ll_partnerCost);
            descriptionText = (TextView) view.findViewById(R.id.tvPartnerDesc);
            labelImage = (ImageView) view.findViewById(R.id.ivPartnerLabel);
        }
    }


    public PartnerAdapter(Activity activity, List<Partner> partnerList, AccountBalanceFragment.PartnerClickListener listener) {
        this.activity = activity;
        this.partnerList = partnerList;
        this.listener = listener;
    }

    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.listitem_partners, parent, false);
        return new PartnerViewHolder(itemView);
    }


    public void setMaxKicks(int maxKicks) {
        this.maxKicks = maxKicks;
    }

    /**
     * Replaces the displayed list without calling notifyDataSetChanged.
     */
    public void setPartners(List<Partner> partnerList) {
        this.partnerList = partnerList;
    }

    @Override
    public void onBindViewHolder(final PartnerViewHolder holder, int i) {

        // The cost is a string parsed with Integer.valueOf, which throws on non-numeric text. With
        // a cost of "50" and maxKicks 30, the disabled background is chosen.
        if (Integer.valueOf(partnerList.get(i).getCost()) > maxKicks) {
            holder.costLayout.setBackground(activity.getResources().getDrawable(R.drawable.background_partner_kicks_item_disabled));
        } else {
            holder.costLayout.setBackground(activity.getResources().getDrawable(R.drawable.background_partner_kicks_item));
        }
        holder.costText.setText(partnerList.get(i).getCost() + " Kicks");

        // Replaces the U+0080 character with a euro sign in the model object itself, so the stored
        // title is changed on every bind and not just in the view.
        partnerList.get(i).setTitle(partnerList.get(i).getTitle().replace("\u0080","€"));
        holder.descriptionText.setText(partnerList.get(i).getTitle());



        // Use a bundled drawable named like the image file if present, otherwise load the image from its URL
        if (partnerList.get(i).getImg().length() > 0 && partnerList.get(i).getImg().contains(".")) {

            // Strips the extension to look up a bundled drawable, so "logo.png" looks for a
            // drawable named "logo"; getIdentifier returns 0 when none exists, and the URL is
            // loaded instead.
            String firmName = partnerList.get(i).getImg().substring(0, partnerList.get(i).getImg().indexOf("."));
            int resId = activity.getResources().getIdentifier(firmName, "drawable", activity.getApplicationContext().getPackageName());
            if (resId != 0) {
               holder.labelImage.setImageResource(resId);
            } else {
                Picasso.with(activity.getApplicationContext()).load(partnerList.get(i).getImgUrl()).into(holder.labelImage);
            }

        } else {
            // Used when the image name is empty or has no dot.
            int resId = activity.getResources().getIdentifier("ic_blank_image", "drawable", activity.getApplicationContext().getPackageName());
            holder.labelImage.setImageResource(resId);
        }


        // The click listener captures the position at bind time.
        holder.itemView.setOnClickListener(new PartnerClickListener(this, i));

    }


}

/*
 * Shows shops in a RecyclerView with name, points, description, a favorite count and heart, a logo
 * and a kicks badge. Row taps, heart and count taps, and info taps go to small listener classes in
 * this package. Those classes call back into updateFavorite and showInfoDialog or read shops and
 * activity directly. ShopFilter swaps shops for filtered, sorted lists, and allShops keeps the
 * full set once a filter has run.
 */
package de.evrodex.com.adapters;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import de.evrodex.com.R;
import de.evrodex.com.data.PreferenceHelper;
import de.evrodex.com.model.Shop;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ShopViewHolder> implements Filterable {

    Activity activity;
    List<Shop> shops;
    /**
     * Null until ShopFilter's first run sets it.
     */
    List<Shop> allShops;
    /**
     * Loads the shop logos that are not bundled, with the error listener; built on the first such
     * logo and shut down when the list lets go of this adapter.
     */
    private Picasso picasso;

    public ShopListAdapter(Activity activity, List<Shop> shops) {
        this.activity = activity;
        this.shops = shops;
    }

    @Override
    public Filter getFilter() {
        return new ShopFilter(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (picasso != null) picasso.shutdown();
        picasso = null;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return (shops == null) ? 0 : shops.size();
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.listitem_shops, parent, false);
        return new ShopViewHolder(view);
    }

    /**
     * Does not notify the view; the caller must do that after swapping lists.
     */
    public void setShops(List<Shop> shops) {
        this.shops = shops;
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, final int position) {

            holder.nameView.setText(shops.get(position).getName());
            // Shops paid per euro show e.g. "3 Pkt/€"; a per-euro value of 0 or less shows the
            // fixed points with "Pkt".
            if(Integer.valueOf(shops.get(position).getPts()) > 0)
                holder.priceView.setText(shops.get(position).getPts() + " Pkt/€");
            else
                holder.priceView.setText(shops.get(position).getPtsFixed() + " Pkt");

            holder.descriptionView.setText(shops.get(position).getDesc());
            holder.ratingView.setText(shops.get(position).getHrts());

            holder.logoView.setVisibility(View.VISIBLE);

            // The image name without its extension is tried as a bundled drawable first, e.g.
            // "shop.png" looks up "shop".
            if (shops.get(position).getImg().length() > 0 && shops.get(position).getImg().contains(".")) {
                String drawableName = shops.get(position).getImg().substring(0, shops.get(position).getImg().indexOf("."));
                int imageResource = activity.getResources().getIdentifier(drawableName, "drawable", activity.getApplicationContext().getPackageName());
                // getIdentifier returns 0 when no drawable of that name exists, and only then is
                // the logo loaded from the shop's URL.
                if (imageResource != 0) {
                    holder.logoView.setImageResource(imageResource);
                } else {
                    // The loader with the error listener is built on the first network logo and
                    // reused by later rows.
                    if (picasso == null) {
                        Picasso.Builder picassoBuilder = new Picasso.Builder(activity);
                        picassoBuilder.listener(new ImageErrorCallback(this));
                        picasso = picassoBuilder.build();
                    }
                    picasso.load(shops.get(position).getImgUrl()).into(holder.logoView, new ImageLoadCallback(this, position));
                }
            }else{
                // Names that are empty or have no dot fall back to the blank image.
                int imageResource = activity.getResources().getIdentifier("ic_blank_image", "drawable", activity.getApplicationContext().getPackageName());
                holder.logoView.setImageResource(imageResource);
            }


            // The count shown includes the user's own favorite, e.g. a stored count of "41" shows
            // 42; the stored count must parse as a long.
            if (shops.get(position).getFav() > 0) {
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_red_48px);
                Long newLong = Long.parseLong(shops.get(position).getHrts()) + 1;
                holder.ratingView.setText(String.valueOf(newLong));
            } else
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_grey_48px);

        // New listeners are made on each bind, so the positions they hold match the row's latest
        // bind.
        holder.itemView.setOnClickListener(new ShopClickListener(this,position));

        holder.favoriteIcon.setOnClickListener(new ShopFavoriteClickListener(this,position,holder));

        holder.ratingView.setOnClickListener(new ShopRatingClickListener(this,position,holder));

        holder.infoLayout.setOnClickListener(new ShopInfoClickListener(this,position));

        // The kicks badge shows only for shops with a promo slot whose kick is not yet earned.
        if (shops.get(position).getShoppromoSlotId() == null)
            holder.earnedKicksView.setVisibility(View.GONE);
        else {
            if (shops.get(position).isKickAlreadyEarned()) {
                holder.earnedKicksView.setVisibility(View.GONE);
            } else
                holder.earnedKicksView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the shop's points remarks, read as HTML, followed by fixed general notes, in a dialog
     * that has one OK button.
     */
    void showInfoDialog(int position){

        Spanned message;
        // API 24 and up need the flag overload of fromHtml; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message = Html.fromHtml(shops.get(position).getPtsRemarks()+"<br><br>" +
                    "<b>Generelle Hinweise</b>:" +
                    "<br><br>\n\n" +
                    "- Bitte bedenken Sie dass der Einkauf direkt über den Link getätigt werden muss, ohne die Seite nochmal über einen anderen Link aufzurufen.<br><br>\n\n" +
                    "- Einkäufe mit dem Einsatz von Gutscheinen können nicht vergütet werden.<br><br>\n\n" +
                    "Beachten Sie auch unsere Nutzungsbedingungen!"
                    , Html.FROM_HTML_MODE_LEGACY);
        } else {
            message = Html.fromHtml(shops.get(position).getPtsRemarks()+"<br><br>" +
                    "   <b>Generelle Hinweise</b>:" +
                    "<br><br>\n\n" +
                    "- Bitte bedenken Sie dass der Einkauf direkt über den Link getätigt werden muss, ohne die Seite nochmal über einen anderen Link aufzurufen.<br><br>\n\n" +
                    "- Einkäufe mit dem Einsatz von Gutscheinen können nicht vergütet werden.<br><br>\n\n" +
                    "Beachten Sie auch unsere Nutzungsbedingungen!"
            );
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DismissListener(this));
        builder.show();
    }

    /**
     * Toggles the favorite at this position, updating the row's heart, its count, the shop object
     * and the stored flag. From fav 0 with count "41" the row shows the red heart and 42, fav
     * becomes 1 and true is stored. The next tap shows grey and 41 and stores false.
     */
    final void updateFavorite(int position, ShopViewHolder holder){

        if (shops.get(position).getFav() == 0) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_red_48px);
            Long newVal = Long.parseLong(shops.get(position).getHrts()) + 1;
            holder.ratingView.setText(String.valueOf(newVal));
            shops.get(position).setFav(1);
            // The favorite is stored through PreferenceHelper under the shop's id, which is
            // separate from the fav field on the shop.
            PreferenceHelper.getInstance().putValue(shops.get(position).getId(), true);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_grey_48px);
            Long newVal = Long.parseLong(shops.get(position).getHrts());
            holder.ratingView.setText(String.valueOf(newVal));
            shops.get(position).setFav(0);
            PreferenceHelper.getInstance().putValue(shops.get(position).getId(), false);
        }
    }



    /**
     * Returns the visible list, which after filtering is the filtered result and not the full set.
     */
    public List<Shop> getShops() {
        return shops;
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView;
        SimpleDraweeView logoView;
        public TextView ratingView;
        public TextView priceView;
        public TextView descriptionView;
        public ImageView favoriteIcon;
        public LinearLayout infoLayout;
        ImageView earnedKicksView;

        public ShopViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.tvWineName);
            this.logoView = (SimpleDraweeView) itemView.findViewById(R.id.ivShopIcon);
            this.ratingView = (TextView) itemView.findViewById(R.id.tvWMRating);
            this.priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            this.descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            this.favoriteIcon = (ImageView) itemView.findViewById(R.id.ivWMRating);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.llInfo);
            earnedKicksView = (ImageView) itemView.findViewById(R.id.earned_Kicks);
        }
    }

}

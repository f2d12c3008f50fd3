/*
 * Binds a list of offers to brochure rows. Each row shows unseen and unearned badges, a scaled
 * image of the first page, a scaled company logo, the validity date as day.month.year, and the
 * title. Taps go to BrochureClickListener, which reads this adapter's package-private fields
 * directly. The image sizes put into the URLs come from a height-capping rule, worked through in
 * ImageSizer and the logo step.
 */
package de.evrodex.com.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.evrodex.com.R;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.listeners.OfferListener;
import de.evrodex.com.model.Brochures.Image;
import de.evrodex.com.model.Brochures.Logo;
import de.evrodex.com.model.Offers.Offer;

import java.text.SimpleDateFormat;
import java.util.List;

public class BrochureListAdapter extends RecyclerView.Adapter<BrochureListAdapter.BrochureViewHolder> {

    /**
     * Read directly by BrochureClickListener together with context, listener and earnsKicks;
     * replaced wholesale by setOffers.
     */
    List<Offer> offers;
    Context context;
    OfferListener listener;
    /**
     * Opened once at construction from the preference name in resources, and read again on every
     * bind.
     */
    private final SharedPreferences preferences;
    boolean earnsKicks;
    int attrWidth;

    public BrochureListAdapter(List<Offer> offers, Context context, OfferListener listener, boolean earnsKicks) {
        this.offers = offers;
        this.context = context;
        this.listener = listener;
        this.earnsKicks = earnsKicks;
        this.attrWidth = android.R.attr.width;
        preferences = this.context.getSharedPreferences(this.context.getString(R.string.preferences), Context.MODE_PRIVATE);

    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(BrochureViewHolder holder, final int position) {

        if(offers.get(position).isBrochureAlreadySeen()) {
            holder.earnedBrochureView.setVisibility(View.GONE);
        } else {
            holder.earnedBrochureView.setVisibility(View.VISIBLE);
        }
        if(offers.get(position).isKickAlreadyEarned()) {
            holder.earnedKicksView.setVisibility(View.GONE);
        } else {
            holder.earnedKicksView.setVisibility(View.VISIBLE);
        }
        // While the stored isOnProspectus flag is true, every bind hands the bound offer to the
        // listener, so each row that comes into view is reported.
        if(preferences.getBoolean("isOnProspectus", false)) {
            listener.onOfferSelected(offers.get(position));
        }

        // A new listener is made on each bind, so the position it holds always matches the row's
        // latest bind.
        holder.clickableLayout.setOnClickListener(new BrochureClickListener(this, position,holder));
        if(offers.get(position).getPageResult() != null) {

            // Only the first page's image is shown, so an offer with a page result must hold at
            // least one page.
            Image img = offers.get(position).getPageResult().getPages().get(0).getImage();
            ImageSizer sizer = new ImageSizer(img);
            sizer.scaleToFit();
            double newWidth = sizer.getScaledWidth();
            double newHeight = sizer.getScaledHeight();

            // The casts truncate the scaled sizes, for example 266.67 becomes 266.
            String url = AppUtils.buildImageUrl(img.getUrl(), img.getId(), (int)newWidth, (int)newHeight,img.getType());

            RequestCreator picassoBuilder = Picasso.with(this.context).load(url);
            picassoBuilder.placeholder(R.drawable.catalog_);
            picassoBuilder.error(R.drawable.catalog_);
            picassoBuilder.into(holder.logoView);
        }

        if(offers.get(position).getLogo() != null && offers.get(position).getLogo().getUrl() != null) {
            Logo logo = offers.get(position).getLogo();
            double newWidth, newHeight;

            // Logos narrower than 80 keep their size; wider ones are brought to a height of 80 at
            // the same ratio, e.g. 160 by 40 gives 320 by 80, and 200 by 100 gives 160 by 80.
            if (logo.getWidth() < 80) {
                newWidth = logo.getWidth();
                newHeight = logo.getHeight();
            } else {
                double height = logo.getHeight();
                double width = logo.getWidth();
                newWidth = width / height * 80;
                newHeight = height / width * newWidth;
            }
            String url = AppUtils.buildImageUrl(logo.getUrl(), logo.getId(), (int) newWidth, (int) newHeight, logo.getType());

            RequestCreator builder = Picasso.with(context).load(url);
            builder.placeholder(R.drawable.catalog_);
            builder.into(holder.companyLogoView);
        }

        // A missing or empty date hides both the label and the value, so no empty "valid until"
        // line shows.
        if(offers.get(position).getValidTo() == null || offers.get(position).getValidTo().toString().equals("")) {

            holder.validUptoView.setText("");
            holder.validUptoLabel.setVisibility(View.GONE);
            holder.validUptoView.setVisibility(View.GONE);
        } else {
            holder.validUptoView.setText(formatDate(offers.get(position).getValidTo()));
            holder.validUptoLabel.setVisibility(View.VISIBLE);
            holder.validUptoView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(offers.get(position).getTitle());
    }

    @Override
    public BrochureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_brochures_list_item, parent, false);
        return new BrochureViewHolder(view);
    }

    public class BrochureViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ImageView logoView;
        public TextView nameView;
        public TextView validUptoView;
        public TextView validUptoLabel;
        ImageView companyLogoView;
        ImageView earnedBrochureView;
        public LinearLayout clickableLayout;
        ImageView earnedKicksView;

        public BrochureViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.logoView = (ImageView) itemView.findViewById(R.id.offerLogo);
            this.nameView = (TextView) itemView.findViewById(R.id.offerName);
            this.validUptoView = (TextView) itemView.findViewById(R.id.validUpto);
            this.validUptoLabel = (TextView) itemView.findViewById(R.id.valid_upto_label);
            this.companyLogoView = (ImageView) itemView.findViewById(R.id.companyLogo);
            this.earnedBrochureView = (ImageView) itemView.findViewById(R.id.earned_brochure);
            this.clickableLayout = (LinearLayout) itemView.findViewById(R.id.clickableBrochures);
            this.earnedKicksView = (ImageView) itemView.findViewById(R.id.earned_Kicks);
        }
    }

    /**
     * Parses the offer's date with the pattern yyyy-MM-dd'T'HH:mm:ssZ and prints it as
     * day.month.year; text that does not match makes the Joda parser throw.
     */
    private String formatDate(String date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        return simpleDateFormat.format(org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").parseDateTime(date).toDate());
    }

    /**
     * Empties the current list before taking the new one; it does not notify the view, so the
     * caller must do that.
     */
    public void setOffers(List<Offer> offers) {
        this.offers.clear();
        this.offers = offers;
    }

    /**
     * Computes the size asked for a page image; call scaleToFit first, since both getters return 0
     * until then.
     */
    private class ImageSizer {
        private Image image;
        private double scaledWidth, scaledHeight;

        public ImageSizer(Image image) {
            this.image = image;
        }

        public double getScaledHeight() {
            return scaledHeight;
        }

        public double getScaledWidth() {
            return scaledWidth;
        }

        // Images of 400 px width or more get a size derived from their aspect ratio
        public ImageSizer scaleToFit() {
            // Wider images come out with a height of 400 at the same ratio: 800 by 1200 gives
            // 266.67 by 400, while 1000 by 500 gives 800 by 400, so the width can grow.
            if (image.getWidth() < 400) {
                scaledWidth = image.getWidth();
                scaledHeight = image.getHeight();
            } else {
                double height = image.getHeight();
                double width = image.getWidth();
                scaledWidth = width / height * 400;
                scaledHeight = height / width * scaledWidth;
            }
            return this;
        }
    }

}

/*
 * Exposes the views of one shop entry row as final fields: an image view for the shop, two
 * ImageViews, three LinearLayout groups and four text views. The binding declares no variables, so
 * these fields are plain references. The implementation supplies them from the array produced by
 * mapping the row's view tree.
 */
package de.evrodex.com.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ShopItemBinding extends ViewDataBinding {
    public final ImageView earnedIcon;
    /**
     * A Fresco SimpleDraweeView, which displays an image loaded from a URI.
     */
    public final SimpleDraweeView shopIcon;
    public final ImageView ratingIcon;
    public final LinearLayout infoLayout;
    public final LinearLayout ratingLayout;
    public final LinearLayout ratingCommentLayout;
    public final TextView descriptionText;
    public final TextView priceText;
    public final TextView ratingText;
    public final TextView nameText;

    protected ShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView earnedIcon, SimpleDraweeView shopIcon, ImageView ratingIcon, LinearLayout infoLayout, LinearLayout ratingLayout, LinearLayout ratingCommentLayout, TextView descriptionText, TextView priceText, TextView ratingText, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.earnedIcon = earnedIcon;
        this.shopIcon = shopIcon;
        this.ratingIcon = ratingIcon;
        this.infoLayout = infoLayout;
        this.ratingLayout = ratingLayout;
        this.ratingCommentLayout = ratingCommentLayout;
        this.descriptionText = descriptionText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.nameText = nameText;
    }

}

/*
 * Creates the binding for one shop entry row. mapBindings walks the row's views once and fills an
 * 11-slot array, using the static id table for slots 1 to 10 and slot 0 for the root LinearLayout.
 * The constructor casts each slot to its field type in the order ShopItemBinding expects, then
 * marks the binding pending. With no variables or observed fields, executeBindings only clears the
 * flags.
 */
package de.evrodex.com.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.evrodex.com.R;

public class ShopItemBindingImpl extends ShopItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the constructor. A mismatch puts a view into
        // the wrong field or fails the cast at run time.
        sViewsWithIds.put(R.id.tvWineName, 1);
        sViewsWithIds.put(R.id.ivShopIcon, 2);
        sViewsWithIds.put(R.id.earned_Kicks, 3);
        sViewsWithIds.put(R.id.llWMRatingComment, 4);
        sViewsWithIds.put(R.id.llWMRating, 5);
        sViewsWithIds.put(R.id.ivWMRating, 6);
        sViewsWithIds.put(R.id.tvWMRating, 7);
        sViewsWithIds.put(R.id.llInfo, 8);
        sViewsWithIds.put(R.id.tvPrice, 9);
        sViewsWithIds.put(R.id.tvDescription, 10);
    }
    // views
    private final LinearLayout mboundView0;

    public ShopItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ShopItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. For example, earnedIcon comes from slot 3 and
        // nameText from slot 1, as the table above assigns them.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (SimpleDraweeView) bindings[2]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 keeps hasPendingBindings true until the next executeBindings resets
                // the flags to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Maps layout resource IDs to generated data-binding classes for five layouts. A static
 * SparseIntArray turns each R.layout ID into a small local code. getDataBinder switches on that
 * code, checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding. IDs that are not in the map yield null. collectDependencies adds the library's
 * base-adapter mapper as this mapper's single dependency.
 */
package de.evrodex.com;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.evrodex.com.binding.DownloadListBindingImpl;
import de.evrodex.com.binding.PermissionBindingImpl;
import de.evrodex.com.binding.ShopItemBindingImpl;
import de.evrodex.com.binding.ToastBindingImpl;
import de.evrodex.com.binding.WheelPageBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class LayoutDataBinderMapper extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not one
     * of these layouts".
     */
    private final static int LAYOUT_FRAGMENTHOMELAYOUT = 1;

    private final static int LAYOUT_FRAGMENTWHEELOFFORTUNE = 2;

    private final static int LAYOUT_LISTITEMSHOPS = 3;

    private final static int LAYOUT_TOASTLOCATIONPERMISSION = 4;

    private final static int LAYOUT_TOASTWAITTIME = 5;

    /**
     * The initial capacity of 5 matches the five entries put below.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(5);

    static {
        layoutIdMap.put(R.layout.fragment_home_layout, LAYOUT_FRAGMENTHOMELAYOUT);
        layoutIdMap.put(R.layout.fragment_wheel_of_fortune, LAYOUT_FRAGMENTWHEELOFFORTUNE);
        layoutIdMap.put(R.layout.listitem_shops, LAYOUT_LISTITEMSHOPS);
        layoutIdMap.put(R.layout.toast_location_permission, LAYOUT_TOASTLOCATIONPERMISSION);
        layoutIdMap.put(R.layout.toast_wait_time, LAYOUT_TOASTWAITTIME);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, an ID missing from the map gives 0, fails the > 0 test and falls through to
        // return null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A mapped layout whose root has no tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTHOMELAYOUT: {
                    // The tag is compared by String equals, so a non-String tag or any other text
                    // ends in the IllegalArgumentException below.
                    if ("layout/fragment_home_layout_0".equals(tag)) {
                        return new DownloadListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_layout is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWHEELOFFORTUNE: {
                    if ("layout/fragment_wheel_of_fortune_0".equals(tag)) {
                        return new WheelPageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wheel_of_fortune is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMSHOPS: {
                    if ("layout/listitem_shops_0".equals(tag)) {
                        return new ShopItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for listitem_shops is invalid. Received: " + tag);
                }
                case LAYOUT_TOASTLOCATIONPERMISSION: {
                    if ("layout/toast_location_permission_0".equals(tag)) {
                        return new PermissionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toast_location_permission is invalid. Received: " + tag);
                }
                case LAYOUT_TOASTWAITTIME: {
                    if ("layout/toast_wait_time_0".equals(tag)) {
                        return new ToastBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toast_wait_time is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a mapped layout only the first view's tag is checked. A missing tag throws, and
            // otherwise the method still returns null because no binding is built from a view
            // array here.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 for the single dependency added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // Layouts are not looked up by tag here; 0 means "not handled here".
        return 0;
    }

    /**
     * Returns null for every id; this mapper supplies no names for BR ids.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}

/*
 * Holds the two views of a permission prompt layout, a button and a text, which the implementation
 * finds and passes in to be kept in final fields.
 */
package de.evrodex.com.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PermissionBinding extends ViewDataBinding {
    public final Button askPermissionButton;
    public final TextView permissionText;

    protected PermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, Button askPermissionButton, TextView permissionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.askPermissionButton = askPermissionButton;
        this.permissionText = permissionText;
    }

}

/*
 * Holds the views of a small message layout, its FrameLayout container and the message TextView,
 * which the implementation passes in to be kept in final fields.
 */
package de.evrodex.com.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToastBinding extends ViewDataBinding {
    public final FrameLayout toastLayout;
    public final TextView messageText;

    protected ToastBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout toastLayout, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toastLayout = toastLayout;
        this.messageText = messageText;
    }

}

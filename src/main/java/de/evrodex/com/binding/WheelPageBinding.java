/*
 * Declares the views of the wheel screen and its SpinViewModel slot. The included permission
 * prompt is held as a nested PermissionBinding. The constructor stores each view it is given and
 * registers the nested binding as a child with setContainedBinding. getViewModel returns whatever
 * setViewModel last stored.
 */
package de.evrodex.com.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.evrodex.com.SpinViewModel;

import rubikstudio.library.LuckyWheelView;

public abstract class WheelPageBinding extends ViewDataBinding {
    public final TextView howToPlay;
    public final FrameLayout luckyWheelContainer;
    public final LuckyWheelView luckyWheel;
    protected SpinViewModel viewModel;
    public final PermissionBinding permissionLayout;
    public final Button actionButton;
    public final TextView messageText;
    public final TextView stateText;
    public final TextView hintText;

    protected WheelPageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView howToPlay, FrameLayout luckyWheelContainer, LuckyWheelView luckyWheel, PermissionBinding permissionLayout, Button actionButton, TextView messageText, TextView stateText, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.howToPlay = howToPlay;
        this.luckyWheelContainer = luckyWheelContainer;
        this.luckyWheel = luckyWheel;
        this.permissionLayout = permissionLayout;
        // Must follow the assignment, since it registers the field just set. This lets the library
        // treat the included binding as a child of this one.
        setContainedBinding(this.permissionLayout);
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.stateText = stateText;
        this.hintText = hintText;
    }

    public abstract void setViewModel(de.evrodex.com.SpinViewModel viewModel);

    public SpinViewModel getViewModel() {
        return viewModel;
    }

}

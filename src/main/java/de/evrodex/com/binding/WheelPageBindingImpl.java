/*
 * Drives the wheel screen from a SpinViewModel. Three LiveData values, the remaining seconds, a
 * result string and a permission flag, set the visibilities and texts of the wheel container,
 * hint, action button, message, state text and the included permission prompt. Changes set bits in
 * mDirtyFlags: 0x1, 0x4 and 0x8 for the LiveData, 0x2 for the included binding, 0x10 for
 * setViewModel and 0x20 for invalidateAll. executeBindings recomputes only the groups whose masks
 * those bits touch, re-registers observers, writes views, then runs the included binding's pass.
 */
package de.evrodex.com.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.evrodex.com.R;
import de.evrodex.com.SpinViewModel;

import rubikstudio.library.LuckyWheelView;

public class WheelPageBindingImpl extends WheelPageBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all. Slot 6 receives the binding of the included layout placed under the
        // root in slot 0, and the constructor casts it to PermissionBinding.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"toast_location_permission"}, new int[] {6}, new int[] {de.evrodex.com.R.layout.toast_location_permission});
        sViewsWithIds = new SparseIntArray();
        // Only the two views that no expression writes are found by id. Slots 1 to 5 hold the
        // views written in executeBindings; they are found by their binding tags, which the
        // constructor then clears.
        sViewsWithIds.put(R.id.luckyWheel, 7);
        sViewsWithIds.put(R.id.how_to_play, 8);
    }
    // views
    private final ConstraintLayout mboundView0;

    public WheelPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WheelPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, ids 0 to 3, as handled in onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[8]
            , (FrameLayout) bindings[4]
            , (LuckyWheelView) bindings[7]
            , (PermissionBinding) bindings[6]
            , (Button) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.luckyWheelContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        this.messageText.setTag(null);
        this.stateText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every group mask in executeBindings. A full invalidation
                // therefore recomputes the seconds, result and permission values together.
                mDirtyFlags = 0x20L;
        }
        permissionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both rebind under the same lifecycle.
        permissionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included prompt counts as pending here, even when this binding's own
        // flags are clear.
        if (permissionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(de.evrodex.com.SpinViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is in all three group masks. A new view model therefore refetches all three
            // LiveData and moves the observers to the new instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the id of the viewModel variable, the one setViewModel reports.
        if (variableId != 2) {
            return false;
        }
        setViewModel((SpinViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches the one passed to updateLiveDataRegistration for that source: 0
        // for seconds, 2 for result, 3 for the permission flag. Id 1 is the included
        // PermissionBinding. Returning true asks the library to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSecondsLeft((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangePermissionBinding((PermissionBinding) object, fieldId);
            case 2 :
                return onChangeAttemptsText((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondsLeft(MutableLiveData<Integer> ViewModelRemainingSeconds, int fieldId) {
        // A LiveData change arrives with fieldId 0. Any other fieldId leaves the flags unchanged
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionBinding(PermissionBinding Permissionlayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is in none of the group masks, so this change leads only to the included
                    // binding's own pass at the end of executeBindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAttemptsText(MutableLiveData<String> ViewModelResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(MutableLiveData<Boolean> ViewModelPermissionGranted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving while the views are
            // written then sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpinViewModel viewModel = this.viewModel;
        int luckyWheelContainerVisibility;
        java.lang.String hintTextValue;
        java.lang.String viewModelResultString;
        int actionButtonVisibility;
        boolean resultIsOne;
        java.lang.String attemptsText;
        int permissionLayoutVisibility;

        // 0x3d is the union of the group masks 0x31, 0x34 and 0x38. Without any of those bits, the
        // values keep their defaults and only the included binding's pass runs.
        if ((dirtyFlags & 0x3dL) != 0) {
            long secondsDirtyFlags = dirtyFlags & 0x31L;
            if (secondsDirtyFlags != 0) {
                LiveData viewModelRemainingSeconds;
                if (viewModel != null) {
                    viewModelRemainingSeconds = viewModel.getRemainingSeconds();
                } else {
                    viewModelRemainingSeconds = null;
                }
                // Re-registering on every pass keeps the observer on the LiveData that the current
                // view model returns. A null source removes the registration.
                updateLiveDataRegistration(0, viewModelRemainingSeconds);
                java.lang.Integer viewModelRemainingSecondsGetValue;
                if (viewModelRemainingSeconds != null) {
                    viewModelRemainingSecondsGetValue = (java.lang.Integer) viewModelRemainingSeconds.getValue();
                } else {
                    viewModelRemainingSecondsGetValue = null;
                }
                int remainingSeconds;
                if (viewModelRemainingSecondsGetValue != null) {
                    remainingSeconds = viewModelRemainingSecondsGetValue;
                } else {
                    // A missing view model or an unset value is read as 0 seconds.
                    remainingSeconds = 0;
                }
                // Only more than one second counts. For example, 5 makes the container VISIBLE,
                // while 1 or 0 makes it GONE.
                boolean moreThanOneSecond = remainingSeconds > 1;
                // The hint is composed even when the container ends up hidden. The count follows a
                // fixed prefix here, and the rest of the sentence is appended below.
                java.lang.String waitText = "Bitte warte noch " + remainingSeconds;
                if (secondsDirtyFlags != 0) {
                    if (moreThanOneSecond) {
                            // Bits from 0x40 upward only record which branch was taken in this
                            // pass. They stay in the local copy and are never written back to
                            // mDirtyFlags.
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                luckyWheelContainerVisibility = ((moreThanOneSecond) ? (View.VISIBLE) : (View.GONE));
                hintTextValue = waitText + " Sekunden bis das Gl??cksrad wieder freigeschaltet ist.In der Zwischenzeit kannst du dir Prospekte ansehen oder bei unseren Partnershops reinschn??ffeln.";
            } else {
                luckyWheelContainerVisibility = 0;
                hintTextValue = null;
            }
            // Result group: mask 0x34 covers the result bit, setViewModel and invalidateAll.
            long resultDirtyFlags = dirtyFlags & 0x34L;
            if (resultDirtyFlags != 0) {
                LiveData viewModelResult;
                if (viewModel != null) {
                    viewModelResult = viewModel.getResult();
                } else {
                    viewModelResult = null;
                }
                updateLiveDataRegistration(2, viewModelResult);
                java.lang.String viewModelResultGetValue;
                if (viewModelResult != null) {
                    viewModelResultGetValue = (java.lang.String) viewModelResult.getValue();
                } else {
                    viewModelResultGetValue = null;
                }
                // Calling equals on the literal keeps a null result from throwing. Null counts as
                // not zero, so the button stays visible.
                boolean resultIsZero = "0".equals(viewModelResultGetValue);
                if (resultDirtyFlags != 0) {
                    if (resultIsZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if (viewModelResultGetValue != null) {
                    viewModelResultString = viewModelResultGetValue.toString();
                } else {
                    viewModelResultString = null;
                }
                // Example: a result of "0" hides the action button, while "1" or "3" shows it.
                actionButtonVisibility = ((resultIsZero) ? (View.GONE) : (View.VISIBLE));
                if (viewModelResultString != null) {
                    resultIsOne = viewModelResultString.equals("1");
                } else {
                    resultIsOne = false;
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (resultIsOne) {
                            dirtyFlags |= 0x200L | 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L | 0x1000L;
                    }
                }
                Resources resources = this.stateText.getResources();
                // A result of "1" selects txt_left_attempts_1. Any other value, null included,
                // selects txt_left_attempts.
                attemptsText = resources.getString(resultIsOne ? R.string.txt_left_attempts_1 : R.string.txt_left_attempts);
            } else {
                viewModelResultString = null;
                actionButtonVisibility = 0;
                resultIsOne = false;
                attemptsText = null;
            }
            // Permission group: mask 0x38 covers the permission bit, setViewModel and
            // invalidateAll.
            long permissionDirtyFlags = dirtyFlags & 0x38L;
            if (permissionDirtyFlags != 0) {
                LiveData viewModelPermissionGranted;
                if (viewModel != null) {
                    viewModelPermissionGranted = viewModel.getPermissionGranted();
                } else {
                    viewModelPermissionGranted = null;
                }
                updateLiveDataRegistration(3, viewModelPermissionGranted);
                // safeUnbox turns a missing LiveData or a null value into false, so the prompt is
                // shown until a true value arrives.
                boolean permissionGrantedGetValue = ViewDataBinding.safeUnbox(viewModelPermissionGranted != null ? (java.lang.Boolean) viewModelPermissionGranted.getValue() : null);
                if (permissionDirtyFlags != 0) {
                    if (permissionGrantedGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // the permission prompt is hidden once the permission is granted
                permissionLayoutVisibility = ((permissionGrantedGetValue) ? (View.GONE) : (View.VISIBLE));
            } else {
                permissionLayoutVisibility = 0;
            }
        } else {
            // These defaults are never written to views, because each setter below tests the same
            // mask that was clear here.
            permissionLayoutVisibility = 0;
            viewModelResultString = null;
            actionButtonVisibility = 0;
            luckyWheelContainerVisibility = 0;
            hintTextValue = null;
            resultIsOne = false;
            attemptsText = null;
        }
        // The message is a space plus the result only when bit 0x100, the not-one branch, is set.
        // A result of "1" replaces it with a single space, and a pass with no result change leaves
        // it null. Example: "3" gives " 3" and "1" gives " ".
        java.lang.String messageTextValue = (dirtyFlags & 0x100L) != 0 ? " " + viewModelResultString : null;
        long resultChanged = dirtyFlags & 0x34L;
        if (resultChanged != 0) {
            if (resultIsOne) {
                messageTextValue = " ";
            }
        } else {
            messageTextValue = null;
        }

        // Each group's views are written only when one of that group's inputs changed, so
        // untouched views keep their current state.
        if((dirtyFlags & 0x31L) != 0) {
            this.luckyWheelContainer.setVisibility(luckyWheelContainerVisibility);
            TextViewBindingAdapter.setText(this.hintText, hintTextValue);
        }
        if((dirtyFlags & 0x38L) != 0) {
            // Visibility is set on the included layout's root view, not on a view of this layout.
            this.permissionLayout.getRoot().setVisibility(permissionLayoutVisibility);
        }
        if(resultChanged != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
            TextViewBindingAdapter.setText(this.messageText, messageTextValue);
            TextViewBindingAdapter.setText(this.stateText, attemptsText);
        }
        // The included binding runs its own pending work after this binding's views are set.
        ViewDataBinding.executeBindingsOn(permissionLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

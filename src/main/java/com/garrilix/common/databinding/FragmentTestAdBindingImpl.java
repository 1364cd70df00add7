/*
 * Binds the test-ad fragment layout: it locates the root, five buttons, a Flow, a status-bar view
 * and a FrameLayout ad container, then wires each button to a click callback that calls one method
 * on the current TestADFragment.TestAdControl. setCtrl stores the controller and marks flag 0x1
 * dirty, while invalidateAll marks 0x2. executeBindings takes and clears the flags under the
 * object lock and attaches listeners only on a 0x2 pass. Clicks read mCtrl when they happen, so
 * swapping the controller never needs the listeners re-attached, and while the controller is null
 * a click does nothing.
 */
package com.garrilix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.base.widget.StatusBarHeightView;
import com.garrilix.common.R;
import com.garrilix.common.test.TestADFragment;

import unnamed.BR;
import unnamed.ClickCallback;

public class FragmentTestAdBindingImpl extends FragmentTestAdBinding implements ClickCallback.CallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id. The values 6, 7 and 8 are their
        // slots in the nine-entry array that mapBindings fills, and the remaining slots 0 to 5
        // hold the root ConstraintLayout and the five buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 6);
        sViewsWithIds.put(R.id.flow, 7);
        sViewsWithIds.put(R.id.adContainer, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    public FragmentTestAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor with the array from mapBindings; the size 9 must
        // cover every slot index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTestAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Flow) bindings[7]
            , (StatusBarHeightView) bindings[6]
            );
        // Each bound view's tag is reset to null once the array is filled, and setRootTag then
        // records this binding on the root view.
        this.btnBiddingKp.setTag(null);
        this.btnBiddingReward.setTag(null);
        this.btnFeed.setTag(null);
        this.btnKp.setTag(null);
        this.btnRewardAd.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickCallback(this, 5);
        mCallback5 = new ClickCallback(this, 3);
        mCallback6 = new ClickCallback(this, 4);
        mCallback3 = new ClickCallback(this, 1);
        mCallback4 = new ClickCallback(this, 2);
        // Runs after the field initializer has set every dirty bit, and narrows them to 0x2 so
        // that the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.ctrl is recognised. Any other id leaves state untouched and returns false, so
        // the caller learns that the variable does not belong to this layout.
        if (BR.ctrl == variableId) {
            setCtrl((TestADFragment.TestAdControl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCtrl(@Nullable TestADFragment.TestAdControl Ctrl) {
        this.mCtrl = Ctrl;
        synchronized(this) {
            // Flag 0x1 marks the controller change; executeBindings never tests this bit, so the
            // rebind it triggers only clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ctrl);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset inside the lock, so a setCtrl or invalidateAll that arrives
        // during the binding pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation (0x2). They do not depend on mCtrl,
        // so a pass for a ctrl change alone (0x1) has nothing to redo.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnBiddingKp.setOnClickListener(mCallback5);
            this.btnBiddingReward.setOnClickListener(mCallback6);
            this.btnFeed.setOnClickListener(mCallback7);
            this.btnKp.setOnClickListener(mCallback3);
            this.btnRewardAd.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // mCtrl is read once into a local, so the null check and the call both use the same
        // controller even if setCtrl runs in between.
        TestADFragment.TestAdControl ctrl = mCtrl;
        // ctrl != null
        boolean ctrlJavaLangObjectNull = false;

        // Source ids map to buttons as wired in executeBindings: 1 btnKp calls showUnlockDialog, 2
        // btnRewardAd calls showRewardVideoAd, 3 btnBiddingKp calls showSplashAd, 4
        // btnBiddingReward calls showRewardAd, and 5 btnFeed calls showLocalAd. An id outside 1 to
        // 5 does nothing.
        switch(sourceId) {
            case 1: {
                ctrlJavaLangObjectNull = (ctrl) != (null);
                if (ctrlJavaLangObjectNull) {
                    ctrl.showUnlockDialog();
                }
                break;
            }
            case 2: {
                ctrlJavaLangObjectNull = (ctrl) != (null);
                if (ctrlJavaLangObjectNull) {
                    ctrl.showRewardVideoAd();
                }
                break;
            }
            case 3: {
                ctrlJavaLangObjectNull = (ctrl) != (null);
                if (ctrlJavaLangObjectNull) {
                    ctrl.showSplashAd();
                }
                break;
            }
            case 4: {
                ctrlJavaLangObjectNull = (ctrl) != (null);
                if (ctrlJavaLangObjectNull) {
                    ctrl.showRewardAd();
                }
                break;
            }
            case 5: {
                ctrlJavaLangObjectNull = (ctrl) != (null);
                if (ctrlJavaLangObjectNull) {
                    ctrl.showLocalAd();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ctrl
        flag 1 (0x2L): variable._all
    flag mapping end*/
}

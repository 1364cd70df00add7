/*
 * Concrete binding for the recall-auth dialog. The constructor builds two ClickCallback listeners
 * with source ids 1 and 2, and the first rebind attaches them to the confirm and cancel buttons. A
 * click goes to _internalCallbackOnClick, which reads mController at that moment, so a new
 * controller takes effect without attaching new listeners. Dirty bit 0x1 records a controller
 * change, and bit 0x2 triggers the listener setup.
 */
package com.garrilix.toolweblib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.ClickCallback;
import unnamed.BR;

/**
 * One listener implementation serves both buttons. Each click is told apart by the source id given
 * to ClickCallback.
 */
public class ToolWebDialogRecallAuthBindingImpl extends ToolWebDialogRecallAuthBinding implements ClickCallback.CallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two titles are listed by id: tv_title_one gets slot 3 and tv_title gets slot 4,
        // while slots 0 to 2 are not in this table.
        sViewsWithIds.put(com.garrilix.toolweblib.R.id.tv_title_one, 3);
        sViewsWithIds.put(com.garrilix.toolweblib.R.id.tv_title, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ToolWebDialogRecallAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 5 slots: 0 is the root, 1 confirm, 2 cancel, 3 tvTitleOne and 4 tvTitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolWebDialogRecallAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stvCancel.setTag(null);
        this.stvConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with just 0x2, which drops a pending 0x1; executeBindings
                // never tests 0x1, so nothing is lost.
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
        // Accepts only BR.controller; any other id returns false and leaves the binding unchanged.
        if (BR.controller == variableId) {
            setController((com.garrilix.toolweblib.ui.recall.RecallAuthDialog.AuthClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.garrilix.toolweblib.ui.recall.RecallAuthDialog.AuthClickHandler Controller) {
        this.mController = Controller;
        synchronized(this) {
            // executeBindings tests only 0x2, so this bit alone does not reattach listeners. The
            // new controller is picked up on the next click because the callbacks read
            // mController.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that the controller property changed.
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so any bit set while bindings are
            // applied waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, and 0x2 & 0x2 is not 0, so both listeners
        // are attached. After a later setController the flags are 0x1, and 0x1 & 0x2 is 0, so
        // nothing happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.stvCancel.setOnClickListener(mCallback2);
            this.stvConfirm.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garrilix.toolweblib.ui.recall.RecallAuthDialog.AuthClickHandler controller = mController;
        // An unknown source id falls through and does nothing.
        switch (sourceId) {
            case 1: {
                // confirm button
                if (controller != null) {
                    // With no controller set, a click on either button is ignored.
                    controller.openAppSettings();
                }
                break;
            }
            case 2: {
                // cancel button
                if (controller != null) {
                    controller.dismissDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}

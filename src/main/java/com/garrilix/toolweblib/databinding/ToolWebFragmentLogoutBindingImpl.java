/*
 * Concrete binding for the logout fragment. The constructor maps six views, builds three
 * ClickCallback listeners with source ids 1 to 3 and schedules a rebind. That rebind attaches the
 * listeners to cencalBtn, okBtn and imageView4. _internalCallbackOnClick sends each click to
 * mClick as read at that moment: id 1 calls logout, and ids 2 and 3 call finishActivity. Dirty bit
 * 0x1 records a handler change, and bit 0x2 drives the listener setup.
 */
package com.garrilix.toolweblib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.ClickCallback;
import unnamed.BR;

public class ToolWebFragmentLogoutBindingImpl extends ToolWebFragmentLogoutBinding implements ClickCallback.CallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // webview_id gets slot 4 and usersetting_top gets slot 5, and neither view gets a
        // listener.
        sViewsWithIds.put(com.garrilix.toolweblib.R.id.webview_id, 4);
        sViewsWithIds.put(com.garrilix.toolweblib.R.id.usersetting_top, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ToolWebFragmentLogoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 6 slots: 0 root, 1 cencalBtn, 2 okBtn, 3 imageView4, 4 webviewId and 5
        // usersettingTop.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ToolWebFragmentLogoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.garrilix.toolweblib.widget.JlWebView) bindings[4]
            );
        this.cencalBtn.setTag(null);
        this.imageView4.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.okBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickCallback(this, 3);
        mCallback3 = new ClickCallback(this, 1);
        mCallback4 = new ClickCallback(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1, which executeBindings never reads.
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
        // Accepts only BR.click; any other id returns false.
        if (BR.click == variableId) {
            setClick((com.garrilix.toolweblib.ui.destory.LogoutFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.garrilix.toolweblib.ui.destory.LogoutFragment.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // This bit alone does not reattach listeners, because executeBindings checks only 0x2.
            // The callbacks read mClick, so the new handler applies from the next click.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that the click property changed.
        notifyPropertyChanged(BR.click);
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
            // Takes and clears the flags under the lock, so a bit set during the apply step is
            // handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so cencalBtn gets id 1, imageView4
        // id 3 and okBtn id 2. A later setClick leaves 0x1, and 0x1 & 0x2 is 0, so nothing is
        // reattached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cencalBtn.setOnClickListener(mCallback3);
            this.imageView4.setOnClickListener(mCallback5);
            this.okBtn.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garrilix.toolweblib.ui.destory.LogoutFragment.ClickHandler controller = mClick;
        // An unknown source id falls through and does nothing.
        switch (sourceId) {
            case 1: {
                // cencalBtn
                if (controller != null) {
                    // Source id 1 comes from cencalBtn and calls logout; with no handler the click
                    // is dropped.
                    controller.logout();
                }
                break;
            }
            case 2: {
                // okBtn
                if (controller != null) {
                    // Source id 2 comes from okBtn and calls finishActivity.
                    controller.finishActivity();
                }
                break;
            }
            case 3: {
                // imageView4
                if (controller != null) {
                    // Source id 3 comes from imageView4 and also calls finishActivity, the same
                    // action as okBtn.
                    controller.finishActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds the scan-result layout: eight views are mapped once through mapBindings, and only the back
 * icon gets behaviour. One dirty-flag word, guarded by the instance lock, records what needs work.
 * invalidateAll and setClick set bits and request a rebind, and executeBindings swaps the word to
 * zero and applies the pending work. The click listener reads the current handler at tap time, so
 * replacing the handler never needs the listener set again.
 */
package com.garrilix.tool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.ClickCallback;

/** Binding of tool_fragment_scan_result: backIv (slot 1) closes the page through the click handler. */
public class ToolFragmentScanResultBindingImpl extends ToolFragmentScanResultBinding implements ClickCallback.CallbackHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps a view to its slot in the bindings array, from 2 to 7; slot 0 is the root
        // and slot 1 is backIv, neither listed here.
        sViewsWithIds.put(com.garrilix.tool.R.id.nameTv, 2);
        sViewsWithIds.put(com.garrilix.tool.R.id.percentTv, 3);
        sViewsWithIds.put(com.garrilix.tool.R.id.resultImageIv, 4);
        sViewsWithIds.put(com.garrilix.tool.R.id.resultText, 5);
        sViewsWithIds.put(com.garrilix.tool.R.id.statusBar, 6);
        sViewsWithIds.put(com.garrilix.tool.R.id.titleView, 7);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * With every bit set, hasPendingBindings is true from construction on; the constructor's
     * invalidateAll then narrows the word to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentScanResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root, backIv and the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ToolFragmentScanResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.garrilix.base.widget.roundedvimage.RoundedImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.garrilix.base.widget.StatusBarHeightView) bindings[6]
            , (android.view.View) bindings[7]
            );
        // The tags on backIv and the root are cleared once mapBindings has used them to fill the
        // slots.
        this.backIv.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick, which ignores it because this is the
        // only callback.
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 from setClick is dropped; nothing is
            // lost, since executeBindings does no work for 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.click == variableId) {
            setClick((com.garrilix.scan.ToolScanResultFragment.ClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable com.garrilix.scan.ToolScanResultFragment.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x1 marks the handler as changed, but executeBindings acts only on 0x2; the new
            // handler takes effect through mClick when the icon is next tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout watches no observable fields, so this path never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step, so a bit set during this pass lands
        // in the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The same listener object is attached again on each full invalidate.
            this.backIv.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Copying mClick to a local means a setClick(null) between the null check and the call
        // cannot make the call hit null.
        com.garrilix.scan.ToolScanResultFragment.ClickHandler click = mClick;
        if (click != null) {
            click.close();
        }
    }
}

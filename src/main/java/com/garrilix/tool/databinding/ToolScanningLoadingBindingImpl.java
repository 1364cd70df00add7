/*
 * Shows the camera view model's status text in statusTv and keeps it current. setData stores the
 * model and sets bit 0x2. The model's statusText live data is registered as local field 0, so its
 * changes come through onFieldChange and set 0x1. executeBindings then re-reads the value and
 * moves the registration to whatever statusText the current model holds.
 */
package com.garrilix.tool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.garrilix.scan.ToolCameraViewModel;

import unnamed.BR;

/** Binding of tool_scanning_loading: statusTv (slot 1) shows data.statusText. Dirty bits: 0x1 statusText, 0x2 data. */
public class ToolScanningLoadingBindingImpl extends ToolScanningLoadingBinding {
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolScanningLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and statusTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ToolScanningLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: statusText's live data in field 0.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.statusTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit; it falls inside executeBindings' 0x7 mask together with
            // 0x1 and 0x2.
            mDirtyFlags = 0x4L;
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
        if (BR.data == variableId) {
            setData((ToolCameraViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable ToolCameraViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only one registered; returning true marks the change as handled so a
        // rebind follows.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolCameraViewModel data = mData;
        String text = null;
        // Any of the three bits triggers a re-read; with a null model or a null statusText the
        // text becomes null and the view is cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> statusText = data != null ? data.getStatusText() : null;
            // Moving the observation to the current live data stops an old model's statusText from
            // dirtying this binding after setData replaces it.
            updateLiveDataRegistration(0, statusText);
            text = statusText != null ? statusText.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, text);
        }
    }
}

package com.garrilix.tool.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.scan.ToolCameraViewModel;

/** Base binding for tool_scanning_loading: the loading layer over the scan screen, with the view model's status text. */
public abstract class ToolScanningLoadingBinding extends ViewDataBinding {
    public final android.widget.TextView statusTv;
    @Bindable
    protected ToolCameraViewModel mData;

    protected ToolScanningLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView statusTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusTv = statusTv;
    }

    public abstract void setData(@Nullable ToolCameraViewModel Data);

    @Nullable
    public ToolCameraViewModel getData() {
        return mData;
    }
}

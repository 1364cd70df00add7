/*
 * Declares the abstract binding for the tool_fragment_scan_result layout: final fields for seven
 * views, a bindable click handler and static factories. Each inflate overload ends in
 * inflateInternal with that layout id, and the forms without a component pass DataBindingUtil's
 * default component. bind wraps an already inflated view the same way. setClick is abstract, so a
 * subclass decides how a new handler reaches the views.
 */
package com.garrilix.tool.databinding;

import android.view.View;

public abstract class ToolFragmentScanResultBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.ImageView backIv;
    @androidx.annotation.NonNull
    public final android.widget.TextView nameTv;
    @androidx.annotation.NonNull
    public final android.widget.TextView percentTv;
    @androidx.annotation.NonNull
    public final com.garrilix.base.widget.roundedvimage.RoundedImageView resultImageIv;
    @androidx.annotation.NonNull
    public final android.widget.TextView resultText;
    @androidx.annotation.NonNull
    public final com.garrilix.base.widget.StatusBarHeightView statusBar;
    @androidx.annotation.NonNull
    public final android.view.View titleView;
    @androidx.databinding.Bindable
    public com.garrilix.scan.ToolScanResultFragment.ClickHandler mClick;
    /**
     * _localFieldCount is handed to the base class, which sizes its table of observed fields from
     * it. The views are stored exactly as passed.
     */
    public ToolFragmentScanResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIv
        , android.widget.TextView nameTv
        , android.widget.TextView percentTv
        , com.garrilix.base.widget.roundedvimage.RoundedImageView resultImageIv
        , android.widget.TextView resultText
        , com.garrilix.base.widget.StatusBarHeightView statusBar
        , android.view.View titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIv = backIv;
        this.nameTv = nameTv;
        this.percentTv = percentTv;
        this.resultImageIv = resultImageIv;
        this.resultText = resultText;
        this.statusBar = statusBar;
        this.titleView = titleView;
    }
    //getters and setters
    public abstract void setClick(@androidx.annotation.Nullable com.garrilix.scan.ToolScanResultFragment.ClickHandler Click);
    @androidx.annotation.Nullable
    public com.garrilix.scan.ToolScanResultFragment.ClickHandler getClick() { return mClick; }

    @androidx.annotation.NonNull
    public static ToolFragmentScanResultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Uses the default component, and the layout is inflated with no parent and is not
        // attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static ToolFragmentScanResultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ToolFragmentScanResultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        // With a null parent and attachToRoot false, the returned root gets no parent layout
        // params.
        return androidx.databinding.ViewDataBinding.<ToolFragmentScanResultBinding>inflateInternal(inflater, com.garrilix.tool.R.layout.tool_fragment_scan_result, null, false, component);
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static ToolFragmentScanResultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<ToolFragmentScanResultBinding>inflateInternal(inflater, com.garrilix.tool.R.layout.tool_fragment_scan_result, root, attachToRoot, component);
    }
    public static ToolFragmentScanResultBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // Delegates to the two-argument form with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolFragmentScanResultBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
        // Passing the layout id lets the base class pick the binding for this layout, and the
        // result is cast to this abstract type.
        return (ToolFragmentScanResultBinding)bind(component, view, com.garrilix.tool.R.layout.tool_fragment_scan_result);
    }
}

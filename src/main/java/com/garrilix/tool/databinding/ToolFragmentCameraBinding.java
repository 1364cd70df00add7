/*
 * Declares the binding type for the camera scan layout, holding final references to its views plus
 * a nested binding for an included loading layout, and two bindable variables: a camera view model
 * and a click proxy. The static inflate and bind overloads all resolve to
 * R.layout.tool_fragment_camera and return this abstract type. A concrete subclass supplies
 * setData and setClick, which decide how a variable change is rebound. The getters return whatever
 * the subclass last stored in mData and mClick, or null if nothing has been set.
 */
package com.garrilix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.base.widget.StatusBarHeightView;
import com.garrilix.scan.ScanUCropView;
import com.garrilix.scan.ToolCameraViewModel;
import com.garrilix.scan.ToolScanFragment;
import com.garrilix.tool.R;
import com.otaliastudios.cameraview.CameraView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ToolFragmentCameraBinding extends ViewDataBinding {
    @NonNull
    public final CameraView camera;
    @NonNull
    public final ConstraintLayout cameraOptionLay;
    @NonNull
    public final ImageView cropTempIv;
    @NonNull
    public final ConstraintLayout imageContentLay;
    /**
     * This is a binding for an included layout, not a view, so reach the loading views through its
     * own fields.
     */
    @NonNull
    public final ToolScanningLoadingBinding loadingLayout;
    @NonNull
    public final ShapeConstraintLayout optionLay;
    @NonNull
    public final ImageView scanAnimView;
    @NonNull
    public final ImageView scanBackIv;
    @NonNull
    public final ConstraintLayout scanContentLay;
    @NonNull
    public final View seekBarIndex;
    @NonNull
    public final ShapeFrameLayout startScanLay;
    @NonNull
    public final StatusBarHeightView staturBar;
    @NonNull
    public final MagicIndicator tabLay;
    @NonNull
    public final ShapeTextView titleTv;
    @NonNull
    public final FrameLayout touchOutside;
    @NonNull
    public final ScanUCropView uCropView;
    @NonNull
    public final AppCompatSeekBar zoomSeekBar;
    @NonNull
    public final TextView zoomTextView;
    /**
     * Stays null until setData is called. Subclasses store the value here, and getData returns it.
     */
    @Bindable
    public ToolCameraViewModel mData;
    @Bindable
    public ToolScanFragment.ProxyClick mClick;
    /**
     * The view arguments arrive in the order the subclass casts them from its bindings array.
     * _localFieldCount is the number of observable fields the base class tracks.
     */
    public ToolFragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView camera, ConstraintLayout cameraOptionLay, ImageView cropTempIv,
        ConstraintLayout imageContentLay, ToolScanningLoadingBinding loadingLayout,
        ShapeConstraintLayout optionLay, ImageView scanAnimView, ImageView scanBackIv,
        ConstraintLayout scanContentLay, View seekBarIndex, ShapeFrameLayout startScanLay,
        StatusBarHeightView staturBar, MagicIndicator tabLay, ShapeTextView titleTv,
        FrameLayout touchOutside, ScanUCropView uCropView, AppCompatSeekBar zoomSeekBar,
        TextView zoomTextView) {
        // The base class must be set up with the root and field count before the view fields are
        // assigned, and Java requires this call to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.cameraOptionLay = cameraOptionLay;
        this.cropTempIv = cropTempIv;
        this.imageContentLay = imageContentLay;
        this.loadingLayout = loadingLayout;
        this.optionLay = optionLay;
        this.scanAnimView = scanAnimView;
        this.scanBackIv = scanBackIv;
        this.scanContentLay = scanContentLay;
        this.seekBarIndex = seekBarIndex;
        this.startScanLay = startScanLay;
        this.staturBar = staturBar;
        this.tabLay = tabLay;
        this.titleTv = titleTv;
        this.touchOutside = touchOutside;
        this.uCropView = uCropView;
        this.zoomSeekBar = zoomSeekBar;
        this.zoomTextView = zoomTextView;
    }

    /**
     * Left abstract so the layout-specific subclass can record the change and schedule a rebind.
     * Passing null clears the model.
     */
    public abstract void setData(@Nullable ToolCameraViewModel Data);

    @Nullable
    public ToolCameraViewModel getData() {
        return mData;
    }

    /**
     * Like setData, a null argument clears the click proxy, and the subclass decides how listeners
     * react to it.
     */
    public abstract void setClick(@Nullable ToolScanFragment.ProxyClick Click);

    @Nullable
    public ToolScanFragment.ProxyClick getClick() {
        return mClick;
    }

    @NonNull
    public static ToolFragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component. When attachToRoot is true and root is non-null, the
        // inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolFragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the inflated view is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolFragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or at the overload below, with the layout id fixed to
        // tool_fragment_camera.
        return ViewDataBinding.<ToolFragmentCameraBinding>inflateInternal(inflater, R.layout.tool_fragment_camera, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ToolFragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view to a container.
        return ViewDataBinding.<ToolFragmentCameraBinding>inflateInternal(inflater, R.layout.tool_fragment_camera, null, false, component);
    }
    /**
     * Binds an already inflated view, which must be the root of the tool_fragment_camera layout,
     * using the default component.
     */
    public static ToolFragmentCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolFragmentCameraBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which binding class to produce, and the result is cast
        // to this type.
        return (ToolFragmentCameraBinding)bind(component, view, R.layout.tool_fragment_camera);
    }
}

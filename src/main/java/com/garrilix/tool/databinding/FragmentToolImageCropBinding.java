/*
 * An abstract typed binding for the fragment_tool_image_crop layout. It holds final references to
 * the layout's views, including the UCropView, and to the bindable ToolImageCropFragment click
 * handler. The static helpers inflate or bind the layout through ViewDataBinding, using the
 * default component unless one is given. setClick is implemented by the subclass that the mapper
 * creates for this layout.
 */
package com.garrilix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.base.widget.StatusBarHeightView;
import com.garrilix.tool.R;
import com.garrilix.tool.ToolImageCropFragment;
import com.yalantis.ucrop.view.UCropView;

public abstract class FragmentToolImageCropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View bottomView;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView takePhotoTv;

  @NonNull
  public final View titleView;

  @NonNull
  public final UCropView uCropView;

  /**
   * Null until setClick is called on the concrete binding.
   */
  @Bindable
  public ToolImageCropFragment.ClickHandler mClick;

  /**
   * The views arrive already resolved from the layout and are fixed for the binding's lifetime.
   */
  public FragmentToolImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, View bottomView, StatusBarHeightView statusBar, ShapeTextView takePhotoTv,
      View titleView, UCropView uCropView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.bottomView = bottomView;
    this.statusBar = statusBar;
    this.takePhotoTv = takePhotoTv;
    this.titleView = titleView;
    this.uCropView = uCropView;
  }

  public abstract void setClick(@Nullable ToolImageCropFragment.ClickHandler click);

  @Nullable
  public ToolImageCropFragment.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentToolImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToolImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root is returned unattached and root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentToolImageCropBinding>inflateInternal(inflater, R.layout.fragment_tool_image_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToolImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToolImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied to the root.
    return ViewDataBinding.<FragmentToolImageCropBinding>inflateInternal(inflater, R.layout.fragment_tool_image_crop, null, false, component);
  }

  public static FragmentToolImageCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolImageCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_tool_image_crop; the mapper rejects any root
    // whose tag does not match that layout.
    return (FragmentToolImageCropBinding)bind(component, view, R.layout.fragment_tool_image_crop);
  }
}

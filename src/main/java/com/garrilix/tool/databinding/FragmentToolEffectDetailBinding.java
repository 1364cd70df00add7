/*
 * An abstract typed binding for the fragment_tool_effect_detail layout. It holds final references
 * to the layout's views and to the bindable click handler. The static inflate and bind helpers go
 * through ViewDataBinding, which resolves the layout through the registered mappers and returns
 * the concrete implementation; setClick is left to that implementation.
 */
package com.garrilix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.base.widget.StatusBarHeightView;
import com.garrilix.tool.R;
import com.garrilix.tool.ToolEffectDetailFragment;
import com.otaliastudios.cameraview.CameraView;

public abstract class FragmentToolEffectDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View bottomView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView lightSwitchIv;

  @NonNull
  public final TextView photoSelectTv;

  @NonNull
  public final TextView photoTv;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView takePhotoTv;

  @NonNull
  public final View titleView;

  /**
   * Read by the implementation at click time. It stays null until setClick runs, and clicks are
   * ignored while it is null.
   */
  @Bindable
  public ToolEffectDetailFragment.ClickHandler mClick;

  /**
   * The subclass passes in views it has already resolved, so these fields are fixed for the
   * binding's lifetime. _localFieldCount is the number of observable fields being tracked.
   */
  public FragmentToolEffectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, View bottomView, CameraView cameraView, ImageView lightSwitchIv,
      TextView photoSelectTv, TextView photoTv, StatusBarHeightView statusBar,
      ShapeTextView takePhotoTv, View titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.bottomView = bottomView;
    this.cameraView = cameraView;
    this.lightSwitchIv = lightSwitchIv;
    this.photoSelectTv = photoSelectTv;
    this.photoTv = photoTv;
    this.statusBar = statusBar;
    this.takePhotoTv = takePhotoTv;
    this.titleView = titleView;
  }

  public abstract void setClick(@Nullable ToolEffectDetailFragment.ClickHandler click);

  @Nullable
  public ToolEffectDetailFragment.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentToolEffectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToolEffectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated root is returned unattached and root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentToolEffectDetailBinding>inflateInternal(inflater, R.layout.fragment_tool_effect_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToolEffectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentToolEffectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentToolEffectDetailBinding>inflateInternal(inflater, R.layout.fragment_tool_effect_detail, null, false, component);
  }

  public static FragmentToolEffectDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolEffectDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_tool_effect_detail; the mapper
    // checks the root tag and throws on a mismatch.
    return (FragmentToolEffectDetailBinding)bind(component, view, R.layout.fragment_tool_effect_detail);
  }
}

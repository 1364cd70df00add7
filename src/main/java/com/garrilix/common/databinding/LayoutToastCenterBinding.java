/*
 * Typed access to the centered-toast layout's ShapeTextView, plus the static ways to obtain one.
 * Each inflate overload without a component fills in DataBindingUtil.getDefaultComponent() and
 * delegates to a component overload. That overload inflates R.layout.layout_toast_center through
 * ViewDataBinding.inflateInternal. bind takes an existing root and goes through the mapper for
 * that layout id.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garrilix.common.R;
import com.hjq.shape.view.ShapeTextView;

public abstract class LayoutToastCenterBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView stvMsg;

  public LayoutToastCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView stvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stvMsg = stvMsg;
  }

  @NonNull
  public static LayoutToastCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutToastCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToastCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToastCenterBinding>inflateInternal(inflater, R.layout.layout_toast_center, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutToastCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root is returned unattached, and its XML layout
    // parameters are not applied against a parent.
    return ViewDataBinding.<LayoutToastCenterBinding>inflateInternal(inflater, R.layout.layout_toast_center, null, false, component);
  }

  public static LayoutToastCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToastCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The common module's mapper checks the root's tag first. A view from another layout therefore
    // throws IllegalArgumentException, and an untagged one throws RuntimeException.
    return (LayoutToastCenterBinding)bind(component, view, R.layout.layout_toast_center);
  }
}

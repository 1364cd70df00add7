/*
 * Typed holder for the three id-bearing views of dialog_common_web, which the subclass sets once
 * through the constructor. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.dialog_common_web and the default component unless one is passed in. The bind overloads
 * cast ViewDataBinding.bind's result, produced as DialogCommonWebBindingImpl by
 * DataBinderMapperImpl once the root tag matches.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garrilix.feed.R;

public abstract class DialogCommonWebBinding extends ViewDataBinding {
  @NonNull
  public final View baseLine;

  @NonNull
  public final FrameLayout ttAdContainer;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * Parameters come in field order, which differs from the subclass's slot order, so the subclass
   * must cast each slot to the right argument.
   */
  public DialogCommonWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View baseLine, FrameLayout ttAdContainer, FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLine = baseLine;
    this.ttAdContainer = ttAdContainer;
    this.webContainer = webContainer;
  }

  @NonNull
  public static DialogCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, the view joins root only when attachToRoot is true.
    return ViewDataBinding.<DialogCommonWebBinding>inflateInternal(inflater, R.layout.dialog_common_web, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCommonWebBinding>inflateInternal(inflater, R.layout.dialog_common_web, null, false, component);
  }

  public static DialogCommonWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws unless the view's tag is "layout/dialog_common_web_0".
    return (DialogCommonWebBinding)bind(component, view, R.layout.dialog_common_web);
  }
}

/*
 * Binds the activity_replace_fragment layout and exposes its FrameLayout with id content as a
 * typed final field. Every static inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_replace_fragment, and every bind overload ends in ViewDataBinding.bind with
 * the same id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityReplaceFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views and final, so it refers to the same
   * FrameLayout for the binding's whole lifetime.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the subclass passes 0 because this layout
   * observes no fields.
   */
  public ActivityReplaceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies layout params; attachToParent decides whether the inflated root
    // is also added to it.
    return ViewDataBinding.<ActivityReplaceFragmentBinding>inflateInternal(inflater, R.layout.activity_replace_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReplaceFragmentBinding>inflateInternal(inflater, R.layout.activity_replace_fragment, null, false, component);
  }

  public static ActivityReplaceFragmentBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated activity_replace_fragment layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReplaceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityReplaceFragmentBinding)bind(component, view, R.layout.activity_replace_fragment);
  }
}

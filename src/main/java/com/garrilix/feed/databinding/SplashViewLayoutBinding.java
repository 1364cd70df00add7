/*
 * Typed holder for the single id-bearing view of splash_view_layout, a FrameLayout set by the
 * subclass through the constructor. Every inflate overload reaches ViewDataBinding.inflateInternal
 * with R.layout.splash_view_layout and the default component unless one is passed in. The bind
 * overloads cast ViewDataBinding.bind's result, which DataBinderMapperImpl builds as
 * SplashViewLayoutBindingImpl for the tag "layout/splash_view_layout_0".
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

public abstract class SplashViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adSplashContent;

  /**
   * Stores the located view unchanged; _localFieldCount goes to ViewDataBinding for field
   * tracking.
   */
  public SplashViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adSplashContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adSplashContent = adSplashContent;
  }

  @NonNull
  public static SplashViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true.
    return ViewDataBinding.<SplashViewLayoutBinding>inflateInternal(inflater, R.layout.splash_view_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SplashViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SplashViewLayoutBinding>inflateInternal(inflater, R.layout.splash_view_layout, null, false, component);
  }

  public static SplashViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws if the tag does not belong to this layout.
    return (SplashViewLayoutBinding)bind(component, view, R.layout.splash_view_layout);
  }
}

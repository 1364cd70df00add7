/*
 * Gives typed access to the four id-bearing views of the splash layout: an ad container, a splash
 * image, a striped progress bar and its text. Callers get an instance through the static bind or
 * inflate overloads. Each overload resolves the same layout resource and hands off to
 * ViewDataBinding, using the default binding component when none is given.
 */
package com.garrilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.app.R;
import com.garrilix.app.common.widget.bar.StripeProgressBar;

public abstract class ToolActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final StripeProgressBar progress;

  @NonNull
  public final TextView progressTv;

  /**
   * Stores each view exactly as passed. The subclass fills these from the slot array built by id
   * mapping, so its argument order must match this parameter order.
   */
  public ToolActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ImageView ivSplash, StripeProgressBar progress, TextView progressTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.ivSplash = ivSplash;
    this.progress = progress;
    this.progressTv = progressTv;
  }

  public static ToolActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The layout id lets ViewDataBinding choose the binding
    // for this layout, and the cast assumes it returns this type.
    return (ToolActivitySplashBinding)bind(component, view, R.layout.tool_activity_splash);
  }

  @NonNull
  public static ToolActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: root supplies layout params, and attachToRoot decides whether
    // the new view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ToolActivitySplashBinding)inflateInternal(inflater, R.layout.tool_activity_splash, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // parent.
    return (ToolActivitySplashBinding)inflateInternal(inflater, R.layout.tool_activity_splash, null, false, component);
  }
}

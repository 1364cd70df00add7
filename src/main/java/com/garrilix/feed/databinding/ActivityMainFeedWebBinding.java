/*
 * Typed holder for the three id-bearing views of activity_main_feed_web, which the subclass sets
 * once through the constructor. The inflate overloads all reach ViewDataBinding.inflateInternal
 * with R.layout.activity_main_feed_web, using the default component and, for the short forms, no
 * parent and no attach. The bind overloads cast ViewDataBinding.bind's result, which
 * DataBinderMapperImpl builds as ActivityMainFeedWebBindingImpl after matching the root tag.
 */
package com.garrilix.feed.databinding;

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
import com.garrilix.feed.R;

public abstract class ActivityMainFeedWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView test;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * The views arrive already located by the subclass; _localFieldCount is forwarded for
   * ViewDataBinding's field tracking.
   */
  public ActivityMainFeedWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverIv, TextView test, FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverIv = coverIv;
    this.test = test;
    this.webContainer = webContainer;
  }

  @NonNull
  public static ActivityMainFeedWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainFeedWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainFeedWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only if attachToRoot is true; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityMainFeedWebBinding>inflateInternal(inflater, R.layout.activity_main_feed_web, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainFeedWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainFeedWebBinding>inflateInternal(inflater, R.layout.activity_main_feed_web, null, false, component);
  }

  public static ActivityMainFeedWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainFeedWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws unless the view's tag is "layout/activity_main_feed_web_0".
    return (ActivityMainFeedWebBinding)bind(component, view, R.layout.activity_main_feed_web);
  }
}

/*
 * Typed holder for the views of activity_main_feed that carry ids, exposed as four public final
 * fields that the subclass fills through the constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_main_feed, filling in the default
 * component and, where none is given, a null parent with no attach. The bind overloads cast
 * whatever ViewDataBinding.bind returns for an already inflated view; for this layout,
 * getDataBinder in DataBinderMapperImpl builds that result as ActivityMainFeedBindingImpl.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.garrilix.feed.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainFeedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final TextView test;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives views the subclass has already located; _localFieldCount tells ViewDataBinding how
   * many observable fields to track.
   */
  public ActivityMainFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverIv, BottomNavigationView navigationView, TextView test, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverIv = coverIv;
    this.navigationView = navigationView;
    this.test = test;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, the view is added to root only when attachToRoot is true;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<ActivityMainFeedBinding>inflateInternal(inflater, R.layout.activity_main_feed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no layout parameters from a container.
    return ViewDataBinding.<ActivityMainFeedBinding>inflateInternal(inflater, R.layout.activity_main_feed, null, false, component);
  }

  public static ActivityMainFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws if the view's tag is not "layout/activity_main_feed_0", because DataBinderMapperImpl
    // checks it.
    return (ActivityMainFeedBinding)bind(component, view, R.layout.activity_main_feed);
  }
}

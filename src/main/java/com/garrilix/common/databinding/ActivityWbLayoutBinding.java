/*
 * Binds the activity_wb_layout layout and exposes six of its views as final typed fields: a header
 * RelativeLayout, back and close ImageViews, a title TextView, a ProgressBar and the
 * RelativeLayout with id fl_web_view_layout. Static inflate overloads route to inflateInternal
 * with R.layout.activity_wb_layout, and bind overloads route to ViewDataBinding.bind with the same
 * id. The forms without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

public abstract class ActivityWbLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView closeIv;

  /**
   * RelativeLayout mapped from id fl_web_view_layout; like every view field here, it is set once
   * and is non-null after construction.
   */
  @NonNull
  public final RelativeLayout flWebViewLayout;

  @NonNull
  public final RelativeLayout headerLay;

  @NonNull
  public final ProgressBar idProgress;

  @NonNull
  public final TextView title;

  /**
   * The parameter order must match the order in which the subclass passes the cast views. btnBack
   * and closeIv share a type, as do flWebViewLayout and headerLay, so swapping either pair
   * compiles but assigns the wrong views.
   */
  public ActivityWbLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ImageView closeIv, RelativeLayout flWebViewLayout, RelativeLayout headerLay,
      ProgressBar idProgress, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.closeIv = closeIv;
    this.flWebViewLayout = flWebViewLayout;
    this.headerLay = headerLay;
    this.idProgress = idProgress;
    this.title = title;
  }

  @NonNull
  public static ActivityWbLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWbLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWbLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies layout params; attachToParent decides whether the root is also
    // added to it.
    return ViewDataBinding.<ActivityWbLayoutBinding>inflateInternal(inflater, R.layout.activity_wb_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWbLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWbLayoutBinding>inflateInternal(inflater, R.layout.activity_wb_layout, null, false, component);
  }

  public static ActivityWbLayoutBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated activity_wb_layout layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWbLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWbLayoutBinding)bind(component, view, R.layout.activity_wb_layout);
  }
}

/*
 * Declares the typed view holder for the fragment_feed_web layout: five final view references plus
 * a nullable bindable Boolean, stored by the concrete subclass through setIsTransparent. As in the
 * other bindings, the inflate overloads end in ViewDataBinding.inflateInternal with this layout id
 * and the bind overloads end in ViewDataBinding.bind. Both fall back to DataBindingUtil's default
 * component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;
import com.garrilix.toolweblib.widget.JlWebView;

public abstract class FragmentFeedWebBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivGoBack;

  /**
   * A JlWebView from the tool web library, exposed so that callers can work with it directly.
   */
  @NonNull
  public final JlWebView jlWebView;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * A boxed Boolean, so it has three states: null when unset, true and false. getIsTransparent
   * returns whatever was last stored.
   */
  @Bindable
  public Boolean mIsTransparent;

  /**
   * Arguments are stored in the order they are given, and the subclass's casts supply them in that
   * order. Swapping two views of the same type would go unnoticed at compile time.
   */
  public FragmentFeedWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdContainer, ImageView ivGoBack, JlWebView jlWebView,
      ConstraintLayout layoutTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdContainer = flAdContainer;
    this.ivGoBack = ivGoBack;
    this.jlWebView = jlWebView;
    this.layoutTitle = layoutTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the implementing class decides what else happens on a store beyond keeping the
   * value.
   */
  public abstract void setIsTransparent(@Nullable Boolean isTransparent);

  @Nullable
  public Boolean getIsTransparent() {
    return mIsTransparent;
  }

  /**
   * Passing a null root means no layout parameters are inherited from a parent.
   */
  @NonNull
  public static FragmentFeedWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Three overloads route here or to the next one. The layout id named in these methods must be
   * the same everywhere.
   */
  @NonNull
  @Deprecated
  public static FragmentFeedWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedWebBinding>inflateInternal(inflater, R.layout.fragment_feed_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFeedWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedWebBinding>inflateInternal(inflater, R.layout.fragment_feed_web, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from fragment_feed_web.
   */
  public static FragmentFeedWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFeedWebBinding)bind(component, view, R.layout.fragment_feed_web);
  }
}

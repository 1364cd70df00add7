/*
 * Declares the typed view holder for the fragment_feed_effect_detail layout: nine final view
 * references plus a bindable click handler that concrete subclasses store through setClick. Every
 * static inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and every
 * bind overload ends in ViewDataBinding.bind. When the caller passes no component,
 * DataBindingUtil's default component is used. Callers reach the views through the public fields
 * and never look them up by id.
 */
package com.garrilix.feed.databinding;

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
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedEffectDetailFragment;
import com.otaliastudios.cameraview.CameraView;

public abstract class FragmentFeedEffectDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View bottomView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView flipIv;

  @NonNull
  public final ImageView lightSwitchIv;

  @NonNull
  public final TextView photoSelectTv;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView takePhotoTv;

  @NonNull
  public final View titleView;

  /**
   * Holds the handler last passed to setClick, or null before any call. getClick returns it, and
   * the click dispatch in the subclass reads it when each click arrives.
   */
  @Bindable
  public FeedEffectDetailFragment.ClickHandler mClick;

  /**
   * The subclass resolves the views from the inflated tree and passes them in. This constructor
   * only stores them, so an argument's position decides which field it fills.
   */
  public FragmentFeedEffectDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIv, View bottomView, CameraView cameraView,
      ImageView flipIv, ImageView lightSwitchIv, TextView photoSelectTv,
      StatusBarHeightView statusBar, ShapeTextView takePhotoTv, View titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.bottomView = bottomView;
    this.cameraView = cameraView;
    this.flipIv = flipIv;
    this.lightSwitchIv = lightSwitchIv;
    this.photoSelectTv = photoSelectTv;
    this.statusBar = statusBar;
    this.takePhotoTv = takePhotoTv;
    this.titleView = titleView;
  }

  /**
   * Abstract so the implementing class can pair the store with its own dirty-flag and
   * property-change bookkeeping.
   */
  public abstract void setClick(@Nullable FeedEffectDetailFragment.ClickHandler click);

  @Nullable
  public FeedEffectDetailFragment.ClickHandler getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * view is not added to it.
   */
  @NonNull
  public static FragmentFeedEffectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedEffectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate and bind overloads delegate here or to the next overload. A change to the
   * layout id must be made in all four places that name it.
   */
  @NonNull
  @Deprecated
  public static FragmentFeedEffectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedEffectDetailBinding>inflateInternal(inflater, R.layout.fragment_feed_effect_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFeedEffectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedEffectDetailBinding>inflateInternal(inflater, R.layout.fragment_feed_effect_detail, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout, which suits a view created elsewhere.
   * The cast assumes the view came from fragment_feed_effect_detail.
   */
  public static FragmentFeedEffectDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedEffectDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFeedEffectDetailBinding)bind(component, view, R.layout.fragment_feed_effect_detail);
  }
}

/*
 * Declares the typed view holder for the fragment_feed_image_crop layout: six final view
 * references plus a bindable click handler stored by the concrete subclass through setClick. The
 * static inflate overloads end in ViewDataBinding.inflateInternal with this layout id, and the
 * bind overloads end in ViewDataBinding.bind. When no component is given, DataBindingUtil's
 * default component is used.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.base.widget.StatusBarHeightView;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedImageCropFragment;
import com.yalantis.ucrop.view.UCropView;

public abstract class FragmentFeedImageCropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View bottomView;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ShapeTextView takePhotoTv;

  @NonNull
  public final View titleView;

  /**
   * The crop view widget from the uCrop library is exposed here, so the fragment can configure it
   * directly.
   */
  @NonNull
  public final UCropView uCropView;

  /**
   * Read at each tap by the subclass's click dispatch, so replacing it takes effect on the next
   * tap without any rebind. It is null until setClick is called.
   */
  @Bindable
  public FeedImageCropFragment.ClickHandler mClick;

  /**
   * The argument order must match the field order that the subclass's casts follow. The fields are
   * final and are set only here.
   */
  public FragmentFeedImageCropBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIv, View bottomView, StatusBarHeightView statusBar,
      ShapeTextView takePhotoTv, View titleView, UCropView uCropView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.bottomView = bottomView;
    this.statusBar = statusBar;
    this.takePhotoTv = takePhotoTv;
    this.titleView = titleView;
    this.uCropView = uCropView;
  }

  public abstract void setClick(@Nullable FeedImageCropFragment.ClickHandler click);

  @Nullable
  public FeedImageCropFragment.ClickHandler getClick() {
    return mClick;
  }

  /**
   * The layout parameters come from root. The inflated view is attached only when attachToRoot is
   * true.
   */
  @NonNull
  public static FragmentFeedImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Three other factory overloads route here or to the next overload. The layout id appears in
   * three places that must agree.
   */
  @NonNull
  @Deprecated
  public static FragmentFeedImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedImageCropBinding>inflateInternal(inflater, R.layout.fragment_feed_image_crop, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFeedImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedImageCropBinding>inflateInternal(inflater, R.layout.fragment_feed_image_crop, null, false, component);
  }

  /**
   * The cast in the overload below assumes that view was inflated from fragment_feed_image_crop.
   */
  public static FragmentFeedImageCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedImageCropBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFeedImageCropBinding)bind(component, view, R.layout.fragment_feed_image_crop);
  }
}

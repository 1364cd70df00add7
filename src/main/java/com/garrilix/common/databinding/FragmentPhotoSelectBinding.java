/*
 * Binds the fragment_photo_select layout. It exposes six views as final fields: title-bar and
 * bottom-bar RelativeLayouts, the closeIv icon, the ShapeTextView ensureTv, the titleTv text and a
 * RecyclerPreloadView list. It also holds one bindable variable, mClick, of type
 * PhotoSelectFragment.PhotoSelectClickListener. Inflate and bind overloads resolve through
 * ViewDataBinding with R.layout.fragment_photo_select and take the default component from
 * DataBindingUtil when none is given. The listener is changed through the abstract setClick, which
 * the subclass implements to flag the change and request a rebind, and getClick returns the field.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.R;
import com.garrilix.common.photo.PhotoSelectFragment;
import com.luck.picture.lib.widget.RecyclerPreloadView;

public abstract class FragmentPhotoSelectBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ShapeTextView ensureTv;

  @NonNull
  public final RecyclerPreloadView recycler;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  @Bindable
  public PhotoSelectFragment.PhotoSelectClickListener mClick;

  /**
   * Views arrive by position; bottomRl and titleRl share a type, so swapping them compiles but
   * mislabels both fields.
   */
  public FragmentPhotoSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomRl, ImageView closeIv, ShapeTextView ensureTv,
      RecyclerPreloadView recycler, RelativeLayout titleRl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomRl = bottomRl;
    this.closeIv = closeIv;
    this.ensureTv = ensureTv;
    this.recycler = recycler;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentPhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by delegating to the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies layout params; attachToParent controls whether the root is also
    // added to it.
    return ViewDataBinding.<FragmentPhotoSelectBinding>inflateInternal(inflater, R.layout.fragment_photo_select, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoSelectBinding>inflateInternal(inflater, R.layout.fragment_photo_select, null, false, component);
  }

  public static FragmentPhotoSelectBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated fragment_photo_select layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhotoSelectBinding)bind(component, view, R.layout.fragment_photo_select);
  }

  /**
   * Set the listener through this method rather than by writing mClick, so the change is flagged
   * dirty and property observers are notified.
   */
  public abstract void setClick(@Nullable PhotoSelectFragment.PhotoSelectClickListener click);

  @Nullable
  public PhotoSelectFragment.PhotoSelectClickListener getClick() {
    // Null until a listener is stored.
    return mClick;
  }
}

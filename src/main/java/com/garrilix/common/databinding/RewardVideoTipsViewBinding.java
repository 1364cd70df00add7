/*
 * Declares the typed binding for the reward_video_tips_view layout and exposes its root
 * RelativeLayout and tip TextView as final fields. The inflate overloads that take no component
 * fill in DataBindingUtil's default component and lead into inflateInternal with the layout id.
 * bind does the same for an already inflated view and casts the result back to this type.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

public abstract class RewardVideoTipsViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLay;

  @NonNull
  public final TextView tipTv;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields that
   * subclasses track; the two views are stored exactly as given.
   */
  public RewardVideoTipsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLay, TextView tipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLay = rootLay;
    this.tipTv = tipTv;
  }

  @NonNull
  public static RewardVideoTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RewardVideoTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RewardVideoTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the given parent, attaching to it only when attachToRoot is true.
    return ViewDataBinding.<RewardVideoTipsViewBinding>inflateInternal(inflater, R.layout.reward_video_tips_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RewardVideoTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the three-argument form with no parent: the view is inflated detached, so the
    // caller must add it to a hierarchy itself.
    return ViewDataBinding.<RewardVideoTipsViewBinding>inflateInternal(inflater, R.layout.reward_video_tips_view, null, false, component);
  }

  public static RewardVideoTipsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RewardVideoTipsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from reward_video_tips_view, which is the layout id
    // passed to the lookup.
    return (RewardVideoTipsViewBinding)bind(component, view, R.layout.reward_video_tips_view);
  }
}

/*
 * Gives typed access to the views of the dialog_ad_transition_reward layout: a description text, a
 * RelativeLayout container, an icon and a progress bar, each stored once in a final field. Each
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this
 * layout id. The shorter overloads fill in DataBindingUtil's default component.
 */
package com.common.withdraw.databinding;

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

import com.common.withdraw.R;

public abstract class DialogAdTransitionRewardBinding extends ViewDataBinding {
  @NonNull
  public final TextView descTv;

  @NonNull
  public final RelativeLayout dialogLay;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Receives views already located in the inflated layout and stores them. _localFieldCount is
   * handed unchanged to ViewDataBinding as the number of observed fields.
   */
  public DialogAdTransitionRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descTv, RelativeLayout dialogLay, ImageView iconIv, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTv = descTv;
    this.dialogLay = dialogLay;
    this.iconIv = iconIv;
    this.progressBar = progressBar;
  }

  @NonNull
  public static DialogAdTransitionRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload so that a single path inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_ad_transition_reward, viewGroup, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static DialogAdTransitionRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent with attachToRoot false returns a detached root that is not added to any
    // view group.
    return ViewDataBinding.<DialogAdTransitionRewardBinding>inflateInternal(inflater, R.layout.dialog_ad_transition_reward, null, false, component);
  }

  @NonNull
  public static DialogAdTransitionRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers that pass a parent don't have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_ad_transition_reward, viewGroup, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static DialogAdTransitionRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the parent still shapes the root's layout
    // params but the root is not added to it.
    return ViewDataBinding.<DialogAdTransitionRewardBinding>inflateInternal(inflater, R.layout.dialog_ad_transition_reward, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdTransitionRewardBinding bind(@NonNull View view) {
    // Same default-component shortcut as the inflate overloads, for a view that has already been
    // inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static DialogAdTransitionRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the matching binding; the cast holds only for a view
    // inflated from this layout.
    return (DialogAdTransitionRewardBinding)bind(component, view, R.layout.dialog_ad_transition_reward);
  }
}

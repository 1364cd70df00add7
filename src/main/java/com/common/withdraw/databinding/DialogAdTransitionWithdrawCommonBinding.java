/*
 * Gives typed access to the views of the dialog_ad_transition_withdraw_common layout: a
 * description text, a money text, a RelativeLayout container, an icon and a progress bar, each
 * stored once in a final field. It mirrors the reward transition binding but adds moneyTv. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout id,
 * and the shorter overloads supply DataBindingUtil's default component.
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

public abstract class DialogAdTransitionWithdrawCommonBinding extends ViewDataBinding {
  @NonNull
  public final TextView descTv;

  @NonNull
  public final RelativeLayout dialogLay;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters follow the field order (descTv, dialogLay, iconIv, moneyTv, progressBar), not their
   * order in the layout. Each view is stored as given.
   */
  public DialogAdTransitionWithdrawCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descTv, RelativeLayout dialogLay, ImageView iconIv,
      TextView moneyTv, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTv = descTv;
    this.dialogLay = dialogLay;
    this.iconIv = iconIv;
    this.moneyTv = moneyTv;
    this.progressBar = progressBar;
  }

  @NonNull
  public static DialogAdTransitionWithdrawCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates so that a single path handles inflation without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_ad_transition_withdraw_common, viewGroup, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static DialogAdTransitionWithdrawCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root that the caller must add or
    // show itself.
    return ViewDataBinding.<DialogAdTransitionWithdrawCommonBinding>inflateInternal(inflater, R.layout.dialog_ad_transition_withdraw_common, null, false, component);
  }

  @NonNull
  public static DialogAdTransitionWithdrawCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component for callers that pass a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_ad_transition_withdraw_common, viewGroup, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static DialogAdTransitionWithdrawCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the root is added to root; either way, a non-null root supplies the
    // layout params.
    return ViewDataBinding.<DialogAdTransitionWithdrawCommonBinding>inflateInternal(inflater, R.layout.dialog_ad_transition_withdraw_common, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdTransitionWithdrawCommonBinding bind(@NonNull View view) {
    // Default-component shortcut for a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static DialogAdTransitionWithdrawCommonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when the view came from this layout, whose id selects the binding.
    return (DialogAdTransitionWithdrawCommonBinding)bind(component, view, R.layout.dialog_ad_transition_withdraw_common);
  }
}

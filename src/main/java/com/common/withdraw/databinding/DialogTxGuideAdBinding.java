/*
 * Gives typed access to the views of the dialog_tx_guide_ad layout: description and money texts, a
 * RelativeLayout container, an icon and a progress bar, each stored once in a final field. The
 * field set matches the withdraw transition binding except that the progress bar field is named
 * progress. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * this layout id, and the shorter overloads pass DataBindingUtil's default component.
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

public abstract class DialogTxGuideAdBinding extends ViewDataBinding {
  @NonNull
  public final TextView descTv;

  @NonNull
  public final RelativeLayout dialogLay;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final ProgressBar progress;

  /**
   * Stores each view as given; the progress bar arrives last and is exposed as progress, not
   * progressBar.
   */
  public DialogTxGuideAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descTv, RelativeLayout dialogLay, ImageView iconIv, TextView moneyTv,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTv = descTv;
    this.dialogLay = dialogLay;
    this.iconIv = iconIv;
    this.moneyTv = moneyTv;
    this.progress = progress;
  }

  @NonNull
  public static DialogTxGuideAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates so that a single path performs parentless inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_tx_guide_ad, viewGroup, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static DialogTxGuideAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the root is returned unattached.
    return ViewDataBinding.<DialogTxGuideAdBinding>inflateInternal(inflater, R.layout.dialog_tx_guide_ad, null, false, component);
  }

  @NonNull
  public static DialogTxGuideAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component when a parent is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_tx_guide_ad, viewGroup, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static DialogTxGuideAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root parent informs the layout params, and the view is added to it only if attachToRoot
    // is true.
    return ViewDataBinding.<DialogTxGuideAdBinding>inflateInternal(inflater, R.layout.dialog_tx_guide_ad, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTxGuideAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static DialogTxGuideAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for views inflated from dialog_tx_guide_ad; any other layout makes the cast fail.
    return (DialogTxGuideAdBinding)bind(component, view, R.layout.dialog_tx_guide_ad);
  }
}

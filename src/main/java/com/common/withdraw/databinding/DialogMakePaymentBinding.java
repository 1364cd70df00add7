/*
 * Gives typed access to the eleven views of the dialog_make_payment layout, each stored once in a
 * final field. They are text and image views, two StrokeTextViews, a NumberFlipView, shape-library
 * views and layout, and a FrameLayout container. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the shorter forms supply
 * DataBindingUtil's default component.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;
import com.common.withdraw.view.NumberFlipView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.garrilix.common.widget.StrokeTextView;

public abstract class DialogMakePaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final StrokeTextView ensureTv;

  @NonNull
  public final NumberFlipView flipMoneyTv;

  @NonNull
  public final StrokeTextView leftTv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final ShapeView payTypeBg;

  @NonNull
  public final ShapeTextView payTypeTv;

  @NonNull
  public final ShapeView shapeBg;

  @NonNull
  public final ShapeConstraintLayout topLayout;

  /**
   * A plain FrameLayout, so children can be added to it at runtime.
   */
  @NonNull
  public final FrameLayout ttAdContainer;

  /**
   * Views arrive in field-name order, from bottomTv to ttAdContainer, and each is stored
   * unchanged. _localFieldCount passes straight to ViewDataBinding.
   */
  public DialogMakePaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomTv, ImageView closeIv, StrokeTextView ensureTv, NumberFlipView flipMoneyTv,
      StrokeTextView leftTv, TextView moneyTv, ShapeView payTypeBg, ShapeTextView payTypeTv,
      ShapeView shapeBg, ShapeConstraintLayout topLayout, FrameLayout ttAdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTv = bottomTv;
    this.closeIv = closeIv;
    this.ensureTv = ensureTv;
    this.flipMoneyTv = flipMoneyTv;
    this.leftTv = leftTv;
    this.moneyTv = moneyTv;
    this.payTypeBg = payTypeBg;
    this.payTypeTv = payTypeTv;
    this.shapeBg = shapeBg;
    this.topLayout = topLayout;
    this.ttAdContainer = ttAdContainer;
  }

  @NonNull
  public static DialogMakePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Funnels into the two-argument overload so there is one parentless inflation path.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_make_payment, viewGroup, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static DialogMakePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached.
    return ViewDataBinding.<DialogMakePaymentBinding>inflateInternal(inflater, R.layout.dialog_make_payment, null, false, component);
  }

  @NonNull
  public static DialogMakePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component for callers that pass a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_make_payment, viewGroup, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static DialogMakePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies the layout params; the root is attached to it only when
    // attachToRoot is true.
    return ViewDataBinding.<DialogMakePaymentBinding>inflateInternal(inflater, R.layout.dialog_make_payment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMakePaymentBinding bind(@NonNull View view) {
    // Default-component shortcut for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static DialogMakePaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from dialog_make_payment.
    return (DialogMakePaymentBinding)bind(component, view, R.layout.dialog_make_payment);
  }
}

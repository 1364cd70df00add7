/*
 * Holds the three views of the small withdraw-success layout. A subclass passes them in already
 * cast, and the constructor stores them unchanged along with the local field count for
 * ViewDataBinding.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;

/**
 * Typed view holder for R.layout.withdraw_success_small_layout.
 */
public abstract class WithdrawSuccessSmallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView descTv;

  @NonNull
  public final ShapeConstraintLayout tipView;

  @NonNull
  public final ImageView wxIv;

  public WithdrawSuccessSmallLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descTv, ShapeConstraintLayout tipView, ImageView wxIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descTv = descTv;
    this.tipView = tipView;
    this.wxIv = wxIv;
  }
}

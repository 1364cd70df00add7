/*
 * Binds the fragment_test_ad layout. It exposes a FrameLayout ad container, five Buttons, a
 * ConstraintLayout Flow helper and a StatusBarHeightView, plus a bindable
 * TestADFragment.TestAdControl variable, mCtrl. Each static inflate overload ends in
 * inflateInternal with R.layout.fragment_test_ad, and each bind overload ends in
 * ViewDataBinding.bind with the same id. DataBindingUtil.getDefaultComponent() is used when no
 * component is supplied. The control object is set through the abstract setCtrl, which a concrete
 * subclass implements, and is read back through getCtrl.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.base.widget.StatusBarHeightView;
import com.garrilix.common.R;
import com.garrilix.common.test.TestADFragment;

public abstract class FragmentTestAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button btnBiddingKp;

  @NonNull
  public final Button btnBiddingReward;

  @NonNull
  public final Button btnFeed;

  @NonNull
  public final Button btnKp;

  @NonNull
  public final Button btnRewardAd;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; this field gives
   * access to the helper itself, not to those views.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final StatusBarHeightView statusBar;

  @Bindable
  public TestADFragment.TestAdControl mCtrl;

  /**
   * The five Buttons are distinguished only by position, so their argument order must match the
   * order the caller uses; a swap compiles but mislabels the fields.
   */
  public FragmentTestAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, Button btnBiddingKp, Button btnBiddingReward, Button btnFeed,
      Button btnKp, Button btnRewardAd, Flow flow, StatusBarHeightView statusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnBiddingKp = btnBiddingKp;
    this.btnBiddingReward = btnBiddingReward;
    this.btnFeed = btnFeed;
    this.btnKp = btnKp;
    this.btnRewardAd = btnRewardAd;
    this.flow = flow;
    this.statusBar = statusBar;
  }

  @NonNull
  public static FragmentTestAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTestAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTestAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies layout params; attachToParent decides whether the root is also
    // added to it.
    return ViewDataBinding.<FragmentTestAdBinding>inflateInternal(inflater, R.layout.fragment_test_ad, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTestAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTestAdBinding>inflateInternal(inflater, R.layout.fragment_test_ad, null, false, component);
  }

  public static FragmentTestAdBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated fragment_test_ad layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTestAdBinding)bind(component, view, R.layout.fragment_test_ad);
  }

  public abstract void setCtrl(@Nullable TestADFragment.TestAdControl ctrl);

  @Nullable
  public TestADFragment.TestAdControl getCtrl() {
    // Returns the stored control object, or null if none was set.
    return mCtrl;
  }
}

/*
 * Creates the binding object for each of this module's ten binding layouts from an inflated root
 * view. A static block registers every layout once through put, which stores the expected root tag
 * and a constructor reference under the same layout id. getDataBinder checks the root's tag
 * against that entry before calling the constructor, and getLayoutId maps a tag back to its id.
 * Both tables are filled during class initialization, so they are complete before any method runs.
 */
package com.common.withdraw;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.databinding.*;

import java.util.Collections;
import java.util.List;

/**
 * Maps this module's binding layouts to their binding classes; each root must carry the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private interface Factory {
    ViewDataBinding create(DataBindingComponent component, View view);
  }

  private static final SparseArray<String> TAGS = new SparseArray<>();
  private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

  /**
   * Keeps both tables keyed alike; for example, dialog_make_payment expects the tag
   * "layout/dialog_make_payment_0". Registering an id a second time replaces both entries.
   */
  private static void put(int layoutId, String name, Factory factory) {
    TAGS.put(layoutId, "layout/" + name + "_0");
    FACTORIES.put(layoutId, factory);
  }

  static {
    put(R.layout.dialog_ad_transition_reward, "dialog_ad_transition_reward", DialogAdTransitionRewardBindingImpl::new);
    put(R.layout.dialog_ad_transition_withdraw_common, "dialog_ad_transition_withdraw_common", DialogAdTransitionWithdrawCommonBindingImpl::new);
    put(R.layout.dialog_make_payment, "dialog_make_payment", DialogMakePaymentBindingImpl::new);
    put(R.layout.dialog_tx_guide_ad, "dialog_tx_guide_ad", DialogTxGuideAdBindingImpl::new);
    put(R.layout.withdraw_success_small_layout, "withdraw_success_small_layout", WithdrawSuccessSmallLayoutBindingImpl::new);
    put(R.layout.dialog_withdraw_bind_pay, "dialog_withdraw_bind_pay", DialogWithdrawBindPayBinding::new);
    put(R.layout.dialog_withdraw_select_pay_type_common, "dialog_withdraw_select_pay_type_common", DialogWithdrawSelectPayTypeCommonBinding::new);
    put(R.layout.dialog_withdraw_success_big, "dialog_withdraw_success_big", DialogWithdrawSuccessBigBinding::new);
    put(R.layout.dialog_withdraw_success_new, "dialog_withdraw_success_new", DialogWithdrawSuccessNewBinding::new);
    put(R.layout.fragment_message_auth, "fragment_message_auth", FragmentMessageAuthBinding::new);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String expected = TAGS.get(layoutId);
    // An id that was never registered here yields null rather than an exception.
    if (expected == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A root from a different layout, or one whose tag was changed, fails here before any view
    // cast runs.
    if (!expected.equals(tag)) {
      throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
    }
    return FACTORIES.get(layoutId).create(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Linear scan over the ten entries; a null or unknown tag matches nothing and gives 0.
    for (int i = 0; i < TAGS.size(); i++) {
      if (TAGS.valueAt(i).equals(tag)) {
        return TAGS.keyAt(i);
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No further mappers are reached through this one.
    return Collections.emptyList();
  }
}

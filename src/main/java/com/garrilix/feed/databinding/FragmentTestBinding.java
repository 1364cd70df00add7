/*
 * Typed holder for the five id-bearing views of fragment_test, set once by the subclass through
 * the constructor. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.fragment_test, supplying the default component and, for the short forms, a null parent
 * with no attach. The bind overloads cast ViewDataBinding.bind's result, which
 * DataBinderMapperImpl builds as FragmentTestBindingImpl for the tag "layout/fragment_test_0".
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garrilix.feed.R;

public abstract class FragmentTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelTv;

  @NonNull
  public final TextView devEnvTv;

  @NonNull
  public final EditText ipEdt;

  @NonNull
  public final Button saveEdt;

  @NonNull
  public final Button switchTv;

  /**
   * Parameters follow field order, and the subclass maps its slots onto them; each view is stored
   * unchanged.
   */
  public FragmentTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelTv, TextView devEnvTv, EditText ipEdt, Button saveEdt, Button switchTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelTv = channelTv;
    this.devEnvTv = devEnvTv;
    this.ipEdt = ipEdt;
    this.saveEdt = saveEdt;
    this.switchTv = switchTv;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot decides whether the view is added to root or root only
    // lends layout parameters.
    return ViewDataBinding.<FragmentTestBinding>inflateInternal(inflater, R.layout.fragment_test, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTestBinding>inflateInternal(inflater, R.layout.fragment_test, null, false, component);
  }

  public static FragmentTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws if the view's tag does not match this layout.
    return (FragmentTestBinding)bind(component, view, R.layout.fragment_test);
  }
}

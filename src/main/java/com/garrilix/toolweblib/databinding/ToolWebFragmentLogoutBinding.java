/*
 * Binds the logout fragment layout: a cancel TextView, an ok TextView, an image, a title TextView,
 * a JlWebView and a bindable LogoutFragment.ClickHandler named click. setClick is abstract, so the
 * concrete subclass can record the change, notify observers and request a rebind. getClick only
 * reads the field. The static overloads inflate the layout or bind an existing view and return
 * that subclass.
 */
package com.garrilix.toolweblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.toolweblib.R;
import com.garrilix.toolweblib.ui.destory.LogoutFragment;
import com.garrilix.toolweblib.widget.JlWebView;

public abstract class ToolWebFragmentLogoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView cencalBtn;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView usersettingTop;

  @NonNull
  public final JlWebView webviewId;

  /**
   * Set this through setClick; the subclass reads this field at click time, so a direct write
   * skips the notification but still affects clicks.
   */
  @Bindable
  public LogoutFragment.ClickHandler mClick;

  /**
   * The concrete subclass passes bindings[1] as cencalBtn, bindings[3] as imageView4, bindings[2]
   * as okBtn, bindings[5] as usersettingTop and bindings[4] as webviewId.
   */
  public ToolWebFragmentLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cencalBtn, ImageView imageView4, TextView okBtn, TextView usersettingTop,
      JlWebView webviewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cencalBtn = cencalBtn;
    this.imageView4 = imageView4;
    this.okBtn = okBtn;
    this.usersettingTop = usersettingTop;
    this.webviewId = webviewId;
  }

  /**
   * The subclass stores the handler, sets dirty bit 0x1 and fires a change for BR.click; null is
   * accepted.
   */
  public abstract void setClick(@Nullable LogoutFragment.ClickHandler mClick);

  @Nullable
  public LogoutFragment.ClickHandler getClick() {
    // Stays null until set, and while it is null the clickable views do nothing.
    return mClick;
  }

  @NonNull
  public static ToolWebFragmentLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolWebFragmentLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolWebFragmentLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tool_web_fragment_logout; root supplies layout params and receives the view only
    // when attachToRoot is true.
    return ViewDataBinding.<ToolWebFragmentLogoutBinding>inflateInternal(inflater, R.layout.tool_web_fragment_logout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolWebFragmentLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are ignored until the view is attached.
    return ViewDataBinding.<ToolWebFragmentLogoutBinding>inflateInternal(inflater, R.layout.tool_web_fragment_logout, null, false, component);
  }

  public static ToolWebFragmentLogoutBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolWebFragmentLogoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from tool_web_fragment_logout.
    return (ToolWebFragmentLogoutBinding)bind(component, view, R.layout.tool_web_fragment_logout);
  }
}

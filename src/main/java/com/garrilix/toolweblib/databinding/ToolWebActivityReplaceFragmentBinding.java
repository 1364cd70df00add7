/*
 * Binds the tool_web_activity_replace_fragment layout and exposes its single FrameLayout as
 * content. Every static inflate or bind overload ends in a ViewDataBinding helper that returns a
 * concrete subclass for this layout, and the constructor of that subclass fills the field.
 */
package com.garrilix.toolweblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.toolweblib.R;

public abstract class ToolWebActivityReplaceFragmentBinding extends ViewDataBinding {
  /**
   * The layout's FrameLayout with id content; it is set once in the constructor and is never null
   * afterwards.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
   * subclass passes 0.
   */
  public ToolWebActivityReplaceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ToolWebActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil currently holds as its default, which is null unless
    // one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolWebActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolWebActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated layout becomes the binding's root; root supplies layout params and, when
    // attachToRoot is true, also receives the inflated view.
    return ViewDataBinding.<ToolWebActivityReplaceFragmentBinding>inflateInternal(inflater, R.layout.tool_web_activity_replace_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolWebActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater ignores the root view's layout_ attributes until the caller
    // adds the view somewhere.
    return ViewDataBinding.<ToolWebActivityReplaceFragmentBinding>inflateInternal(inflater, R.layout.tool_web_activity_replace_fragment, null, false, component);
  }

  public static ToolWebActivityReplaceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolWebActivityReplaceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast only holds when the view came from this
    // layout.
    return (ToolWebActivityReplaceFragmentBinding)bind(component, view, R.layout.tool_web_activity_replace_fragment);
  }
}

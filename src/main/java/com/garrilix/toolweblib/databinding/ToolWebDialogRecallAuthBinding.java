/*
 * Binds the recall-auth dialog layout: two TextView buttons, two AppCompatTextView titles and a
 * bindable AuthClickHandler named controller. setController is abstract, so the concrete subclass
 * can mark the change dirty, notify observers and request a rebind. getController only reads the
 * field. The static overloads inflate the layout or bind an existing view and return that
 * subclass.
 */
package com.garrilix.toolweblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.toolweblib.R;
import com.garrilix.toolweblib.ui.recall.RecallAuthDialog;

public abstract class ToolWebDialogRecallAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView stvCancel;

  @NonNull
  public final TextView stvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleOne;

  /**
   * Set this through setController and not by direct assignment, since a direct write skips the
   * dirty flag and the property notification; the subclass's click handling reads this field when
   * each click happens.
   */
  @Bindable
  public RecallAuthDialog.AuthClickHandler mController;

  /**
   * The concrete subclass passes bindings[2] as stvCancel, bindings[1] as stvConfirm, bindings[4]
   * as tvTitle and bindings[3] as tvTitleOne.
   */
  public ToolWebDialogRecallAuthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView stvCancel, TextView stvConfirm, AppCompatTextView tvTitle,
      AppCompatTextView tvTitleOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
    this.tvTitle = tvTitle;
    this.tvTitleOne = tvTitleOne;
  }

  /**
   * The subclass stores the handler, sets dirty bit 0x1 and fires a change for BR.controller; null
   * is accepted.
   */
  public abstract void setController(@Nullable RecallAuthDialog.AuthClickHandler mController);

  @Nullable
  public RecallAuthDialog.AuthClickHandler getController() {
    // Stays null until a controller is set, and clicks are ignored while it is null.
    return mController;
  }

  @NonNull
  public static ToolWebDialogRecallAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolWebDialogRecallAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolWebDialogRecallAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tool_web_dialog_recall_auth; root supplies layout params and receives the view only
    // when attachToRoot is true.
    return ViewDataBinding.<ToolWebDialogRecallAuthBinding>inflateInternal(inflater, R.layout.tool_web_dialog_recall_auth, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolWebDialogRecallAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until the view is
    // attached.
    return ViewDataBinding.<ToolWebDialogRecallAuthBinding>inflateInternal(inflater, R.layout.tool_web_dialog_recall_auth, null, false, component);
  }

  public static ToolWebDialogRecallAuthBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolWebDialogRecallAuthBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from tool_web_dialog_recall_auth.
    return (ToolWebDialogRecallAuthBinding)bind(component, view, R.layout.tool_web_dialog_recall_auth);
  }
}

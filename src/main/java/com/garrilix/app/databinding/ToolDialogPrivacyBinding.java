/*
 * Gives typed access to the six id-bearing views of the privacy dialog layout. These are a scroll
 * view holding the content text, an agreement row with its checkbox, and cancel and agree buttons.
 * Callers get an instance through the static bind or inflate overloads. Each overload resolves the
 * same layout resource and defers to ViewDataBinding, using the default binding component when the
 * caller gives none.
 */
package com.garrilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.app.R;

public abstract class ToolDialogPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView btnAgree;

  @NonNull
  public final ShapeTextView btnCancel;

  @NonNull
  public final CheckBox ckAgreement;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final ScrollView slContent;

  @NonNull
  public final TextView tvContent;

  /**
   * Keeps each reference as passed. The subclass casts these from mapped slots in parameter order,
   * so reordering the parameters here would assign views to the wrong fields.
   */
  public ToolDialogPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView btnAgree, ShapeTextView btnCancel, CheckBox ckAgreement,
      LinearLayout layoutAgreement, ScrollView slContent, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnCancel = btnCancel;
    this.ckAgreement = ckAgreement;
    this.layoutAgreement = layoutAgreement;
    this.slContent = slContent;
    this.tvContent = tvContent;
  }

  public static ToolDialogPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolDialogPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree. The layout id tells ViewDataBinding which binding to use, and
    // the cast assumes it returns this type.
    return (ToolDialogPrivacyBinding)bind(component, view, R.layout.tool_dialog_privacy);
  }

  @NonNull
  public static ToolDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The usual entry point for a dialog content view: root supplies layout params, and
    // attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ToolDialogPrivacyBinding)inflateInternal(inflater, R.layout.tool_dialog_privacy, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so the dialog host must attach the root view itself.
    return (ToolDialogPrivacyBinding)inflateInternal(inflater, R.layout.tool_dialog_privacy, null, false, component);
  }
}

/*
 * Turns a layout id and the tag on its root view into the binding for one of this module's three
 * layouts. getDataBinder builds a binding only when the root carries that layout's "_0" tag. A
 * known layout with a wrong or missing tag throws, while an unknown layout gives null so another
 * mapper can handle it. getLayoutId runs the reverse lookup from tag to layout id.
 */
package com.garrilix.toolweblib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.toolweblib.databinding.ToolWebActivityReplaceFragmentBindingImpl;
import com.garrilix.toolweblib.databinding.ToolWebDialogRecallAuthBindingImpl;
import com.garrilix.toolweblib.databinding.ToolWebFragmentLogoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's three binding layouts to their binding classes; other layouts are left to the mappers from
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The index is the variable id: 0 "_all", 1 "click", 2 "controller", matching the first three
   * ids in BR.
   */
  private static final String[] BR_NAMES = {"_all", "click", "controller"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.tool_web_activity_replace_fragment) {
      if ("layout/tool_web_activity_replace_fragment_0".equals(tag)) return new ToolWebActivityReplaceFragmentBindingImpl(component, view);
    } else if (layoutId == R.layout.tool_web_dialog_recall_auth) {
      if ("layout/tool_web_dialog_recall_auth_0".equals(tag)) return new ToolWebDialogRecallAuthBindingImpl(component, view);
    } else if (layoutId == R.layout.tool_web_fragment_logout) {
      if ("layout/tool_web_fragment_logout_0".equals(tag)) return new ToolWebFragmentLogoutBindingImpl(component, view);
    } else {
      // Only unknown layouts return null; a known layout whose tag does not match falls past this
      // to the throw.
      return null;
    }
    // A root tagged for another layout, or with no tag, ends here.
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root form is not handled by this mapper and always gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/tool_web_activity_replace_fragment_0".equals(tag)) return R.layout.tool_web_activity_replace_fragment;
    if ("layout/tool_web_dialog_recall_auth_0".equals(tag)) return R.layout.tool_web_dialog_recall_auth;
    if ("layout/tool_web_fragment_logout_0".equals(tag)) return R.layout.tool_web_fragment_logout;
    // 0 stands for a tag this module does not know.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 2, such as 3 for ctrl in BR, gives null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // For layouts this mapper does not know, the base-adapters and jetpackmvvm mappers are asked.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }
}

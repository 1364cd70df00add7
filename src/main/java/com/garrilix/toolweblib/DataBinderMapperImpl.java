package com.garrilix.toolweblib;

import android.util.SparseArray;
import android.util.SparseIntArray;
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
      return null;
    }
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
import java.util.HashMap;
 * Maps this module's layout ids to their binding classes. Layouts it does not know are left to the
 * mappers from collectDependencies.
  private static final int LAYOUT_TOOLWEBACTIVITYREPLACEFRAGMENT = 1;
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_web_activity_replace_fragment, LAYOUT_TOOLWEBACTIVITYREPLACEFRAGMENT);
  }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TOOLWEBACTIVITYREPLACEFRAGMENT: {
          if ("layout/tool_web_activity_replace_fragment_0".equals(tag)) {
            return new ToolWebActivityReplaceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_web_activity_replace_fragment is invalid. Received: " + tag);
        }
      }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/tool_web_activity_replace_fragment_0".equals(tag)) return R.layout.tool_web_activity_replace_fragment;
    if ("layout/tool_web_dialog_recall_auth_0".equals(tag)) return R.layout.tool_web_dialog_recall_auth;
    if ("layout/tool_web_fragment_logout_0".equals(tag)) return R.layout.tool_web_fragment_logout;
    return 0;
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.garrilix.common.DataBinderMapperImpl());

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "controller");
      sKeys.put(3, "ctrl");
      sKeys.put(4, "data");
      sKeys.put(5, "isTransparent");
    }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/tool_web_activity_replace_fragment_0", R.layout.tool_web_activity_replace_fragment);
    }
}

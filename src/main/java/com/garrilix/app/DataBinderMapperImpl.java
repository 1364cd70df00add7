/*
 * Resolves data binding classes for this module's two layouts and lists the mappers of the other
 * modules. getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building the matching binding.
 * Unknown ids return null. getLayoutId and convertBrIdToString are the reverse lookups, from tag
 * text and from variable index.
 */
package com.garrilix.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.app.databinding.ToolActivitySplashBindingImpl;
import com.garrilix.app.databinding.ToolDialogPrivacyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TOOLACTIVITYSPLASH = 1;

  private static final int LAYOUT_TOOLDIALOGPRIVACY = 2;

  /**
   * Maps R.layout ids to the local constants 1 and 2. SparseIntArray.get returns 0 for a missing
   * key, which the > 0 checks below treat as a layout not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_activity_splash, LAYOUT_TOOLACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_dialog_privacy, LAYOUT_TOOLDIALOGPRIVACY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.withdraw.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.feed.DataBinderMapperImpl());
    result.add(new com.garrilix.tool.DataBinderMapperImpl());
    result.add(new com.garrilix.toolweblib.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A matched layout needs a tag. A null tag throws RuntimeException, and a tag other than the
      // expected string throws IllegalArgumentException; for example, tool_dialog_privacy with the
      // tag "layout/tool_activity_splash_0" throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TOOLACTIVITYSPLASH: {
          if("layout/tool_activity_splash_0".equals(tag)) {
            return new ToolActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLDIALOGPRIVACY: {
          if("layout/tool_dialog_privacy_0".equals(tag)) {
            return new ToolDialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_dialog_privacy is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null. For a known layout, only a missing tag on the first view
    // throws; every other path returns null, so neither layout is built from several root views.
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
    if (tag == null) {
      return 0;
    }
    // The reverse of the tag check: "layout/tool_dialog_privacy_0" gives
    // R.layout.tool_dialog_privacy, and an unknown or null tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any index outside 0 to 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Maps each index from 0 to 5 to a bindable variable name.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "controller");
      sKeys.put(3, "ctrl");
      sKeys.put(4, "data");
      sKeys.put(5, "isTransparent");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/tool_activity_splash_0", R.layout.tool_activity_splash);
      sKeys.put("layout/tool_dialog_privacy_0", R.layout.tool_dialog_privacy);
    }
  }
}

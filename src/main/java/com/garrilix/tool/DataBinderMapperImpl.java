/*
 * Maps this module's layout resource ids and layout tags to their generated binding classes.
 * getDataBinder turns a resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag and builds the matching BindingImpl. getLayoutId does the reverse
 * lookup from tag to resource id, and convertBrIdToString names binding variable ids. Layouts from
 * other modules are resolved by the mappers that collectDependencies returns.
 */
package com.garrilix.tool;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool.databinding.FragmentToolEffectDetailBindingImpl;
import com.garrilix.tool.databinding.FragmentToolImageCropBindingImpl;
import com.garrilix.tool.databinding.ToolFragmentCameraBindingImpl;
import com.garrilix.tool.databinding.ToolFragmentScanResultBindingImpl;
import com.garrilix.tool.databinding.ToolScanningLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTTOOLEFFECTDETAIL = 1;

  private static final int LAYOUT_FRAGMENTTOOLIMAGECROP = 2;

  private static final int LAYOUT_TOOLFRAGMENTCAMERA = 3;

  private static final int LAYOUT_TOOLFRAGMENTSCANRESULT = 4;

  private static final int LAYOUT_TOOLSCANNINGLOADING = 5;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool_effect_detail, LAYOUT_FRAGMENTTOOLEFFECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool_image_crop, LAYOUT_FRAGMENTTOOLIMAGECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_camera, LAYOUT_TOOLFRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_scan_result, LAYOUT_TOOLFRAGMENTSCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_scanning_loading, LAYOUT_TOOLSCANNINGLOADING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.tool_fragment_camera looks up 3. The switch then requires the tag
    // "layout/tool_fragment_camera_0" and returns a ToolFragmentCameraBindingImpl. An unknown id
    // gives 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root tag identifies the layout variant, so a root without one cannot be matched; this
      // throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTTOOLEFFECTDETAIL: {
          if ("layout/fragment_tool_effect_detail_0".equals(tag)) {
            return new FragmentToolEffectDetailBindingImpl(component, view);
          }
          // The tag of another layout, or of a variant other than _0, fails here instead of
          // building a binding over the wrong view tree.
          throw new IllegalArgumentException("The tag for fragment_tool_effect_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLIMAGECROP: {
          if ("layout/fragment_tool_image_crop_0".equals(tag)) {
            return new FragmentToolImageCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_image_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLFRAGMENTCAMERA: {
          if ("layout/tool_fragment_camera_0".equals(tag)) {
            return new ToolFragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLFRAGMENTSCANRESULT: {
          if ("layout/tool_fragment_scan_result_0".equals(tag)) {
            return new ToolFragmentScanResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_scan_result is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSCANNINGLOADING: {
          if ("layout/tool_scanning_loading_0".equals(tag)) {
            return new ToolScanningLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_scanning_loading is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. Every path, a known layout included, ends in null, so
    // none of these layouts is bound from several root views.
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
    // A null or unknown tag gives 0, the same "not found" value the lookup above uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not registered in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each mapper in the list covers another module's layouts, so bindings for those layouts are
    // found there rather than here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.withdraw.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.toolweblib.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Index 0 is "_all", the id that stands for every variable; ids 1 to 4 name the variables
     * declared in this module's layouts.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "controller");
      sKeys.put(3, "ctrl");
      sKeys.put(4, "data");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag checks in getDataBinder: a tag added there must be added here with
     * the same resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_tool_effect_detail_0", R.layout.fragment_tool_effect_detail);
      sKeys.put("layout/fragment_tool_image_crop_0", R.layout.fragment_tool_image_crop);
      sKeys.put("layout/tool_fragment_camera_0", R.layout.tool_fragment_camera);
      sKeys.put("layout/tool_fragment_scan_result_0", R.layout.tool_fragment_scan_result);
      sKeys.put("layout/tool_scanning_loading_0", R.layout.tool_scanning_loading);
    }
  }
}

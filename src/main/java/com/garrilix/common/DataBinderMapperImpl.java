/*
 * Creates the binding object for six layouts of this module and answers the reverse lookups that
 * the data binding runtime asks for. A layout resource id is first turned into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP. The switch then checks the root view's tag before
 * building the matching Impl class. getLayoutId and convertBrIdToString read two static tables,
 * and collectDependencies returns two more mapper instances.
 */
package com.garrilix.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.databinding.ActivityReplaceFragmentBindingImpl;
import com.garrilix.common.databinding.ActivityWbLayoutBindingImpl;
import com.garrilix.common.databinding.LayoutToastCenterBindingImpl;
import com.garrilix.common.databinding.FragmentTestAdBindingImpl;
import com.garrilix.common.databinding.RewardVideoTipsViewBindingImpl;
import com.garrilix.common.databinding.FragmentPhotoSelectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes. Layouts it does not know are left to the
 * mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read
   * as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYREPLACEFRAGMENT = 1;

  private static final int LAYOUT_ACTIVITYWBLAYOUT = 2;

  private static final int LAYOUT_LAYOUTTOASTCENTER = 3;

  private static final int LAYOUT_REWARDVIDEOTIPSVIEW = 4;

  private static final int LAYOUT_FRAGMENTTESTAD = 5;

  private static final int LAYOUT_FRAGMENTPHOTOSELECT = 6;

  /**
   * Maps layout resource ids to the local numbers; it is sized for its six entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_replace_fragment, LAYOUT_ACTIVITYREPLACEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wb_layout, LAYOUT_ACTIVITYWBLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toast_center, LAYOUT_LAYOUTTOASTCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reward_video_tips_view, LAYOUT_REWARDVIDEOTIPSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_ad, LAYOUT_FRAGMENTTESTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_select, LAYOUT_FRAGMENTPHOTOSELECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, R.layout.layout_toast_center gives 3, while an id this table lacks gives 0 and
    // falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREPLACEFRAGMENT: {
          // The expected tag is "layout/<name>_0"; any other tag, such as one from a different
          // layout, throws rather than building the wrong binding.
          if ("layout/activity_replace_fragment_0".equals(tag)) {
            return new ActivityReplaceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_replace_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWBLAYOUT: {
          if ("layout/activity_wb_layout_0".equals(tag)) {
            return new ActivityWbLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wb_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOASTCENTER: {
          if ("layout/layout_toast_center_0".equals(tag)) {
            return new LayoutToastCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast_center is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDVIDEOTIPSVIEW: {
          if ("layout/reward_video_tips_view_0".equals(tag)) {
            return new RewardVideoTipsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reward_video_tips_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTAD: {
          if ("layout/fragment_test_ad_0".equals(tag)) {
            return new FragmentTestAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOSELECT: {
          if ("layout/fragment_photo_select_0".equals(tag)) {
            return new FragmentPhotoSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_select is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout only the first view's tag is checked. The method then returns null for
      // every layout, so this mapper builds no binding from several root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids give null, since SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the base adapters mapper and the jetpackmvvm mapper, in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Id 0, "_all", is the id that stands for every variable. Ids 1 to 5 are variable names in
     * alphabetical order.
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
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP: each "layout/<name>_0" tag maps back to its layout
     * resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_replace_fragment_0", R.layout.activity_replace_fragment);
      sKeys.put("layout/activity_wb_layout_0", R.layout.activity_wb_layout);
      sKeys.put("layout/layout_toast_center_0", R.layout.layout_toast_center);
      sKeys.put("layout/reward_video_tips_view_0", R.layout.reward_video_tips_view);
      sKeys.put("layout/fragment_test_ad_0", R.layout.fragment_test_ad);
      sKeys.put("layout/fragment_photo_select_0", R.layout.fragment_photo_select);
    }
  }
}

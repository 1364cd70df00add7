/*
 * Resolves this module's layout resource ids and root-view tags to its binding classes for the
 * data binding runtime. A layout id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag against the single tag
 * expected for that layout before it constructs the matching Impl class, and it returns null for
 * any id it does not hold. getLayoutId runs the other way, from tag to layout id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies supplies the
 * further mappers meant for layouts this one answers with null or 0.
 */
package com.garrilix.feed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.databinding.ActivityMainFeedBindingImpl;
import com.garrilix.feed.databinding.ActivityMainFeedWebBindingImpl;
import com.garrilix.feed.databinding.DialogCommonWebBindingImpl;
import com.garrilix.feed.databinding.FragmentFeedWebBindingImpl;
import com.garrilix.feed.databinding.FragmentTestBindingImpl;
import com.garrilix.feed.databinding.SplashViewLayoutBindingImpl;
import com.garrilix.feed.databinding.FragmentFeedEffectDetailBindingImpl;
import com.garrilix.feed.databinding.FragmentFeedImageCropBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes. Layouts it does not know are left to the
 * mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers used by the switch in getDataBinder. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 has to mean "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYMAINFEED = 1;

  private static final int LAYOUT_ACTIVITYMAINFEEDWEB = 2;

  private static final int LAYOUT_DIALOGCOMMONWEB = 3;

  private static final int LAYOUT_FRAGMENTFEEDWEB = 4;

  private static final int LAYOUT_FRAGMENTTEST = 5;

  private static final int LAYOUT_SPLASHVIEWLAYOUT = 6;

  private static final int LAYOUT_FRAGMENTFEEDEFFECTDETAIL = 7;

  private static final int LAYOUT_FRAGMENTFEEDIMAGECROP = 8;

  /**
   * Keyed by R.layout id and valued by the local numbers above. It is filled once, in the static
   * block below, with eight entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_feed, LAYOUT_ACTIVITYMAINFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_feed_web, LAYOUT_ACTIVITYMAINFEEDWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_web, LAYOUT_DIALOGCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_web, LAYOUT_FRAGMENTFEEDWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_view_layout, LAYOUT_SPLASHVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_effect_detail, LAYOUT_FRAGMENTFEEDEFFECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_image_crop, LAYOUT_FRAGMENTFEEDIMAGECROP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked case: R.layout.fragment_test yields 5 and reaches the LAYOUT_FRAGMENTTEST case. An id
    // absent from the table yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the layout file and variant it was built from. A view with no tag
      // cannot be checked, so it throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAINFEED: {
          // Each case accepts only its own layout's tag string. Any other tag throws with the
          // received value, so a mismatch is reported instead of turning into a null binding.
          if ("layout/activity_main_feed_0".equals(tag)) {
            return new ActivityMainFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINFEEDWEB: {
          if ("layout/activity_main_feed_web_0".equals(tag)) {
            return new ActivityMainFeedWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_feed_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONWEB: {
          if ("layout/dialog_common_web_0".equals(tag)) {
            return new DialogCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDWEB: {
          if ("layout/fragment_feed_web_0".equals(tag)) {
            return new FragmentFeedWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEST: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHVIEWLAYOUT: {
          if ("layout/splash_view_layout_0".equals(tag)) {
            return new SplashViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDEFFECTDETAIL: {
          if ("layout/fragment_feed_effect_detail_0".equals(tag)) {
            return new FragmentFeedEffectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_effect_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDIMAGECROP: {
          if ("layout/fragment_feed_image_crop_0".equals(tag)) {
            return new FragmentFeedImageCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_image_crop is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every known case above either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first view must still carry a tag. Once it has one, control still
    // ends at the null below, because no case here builds a binding from several roots.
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
    // Null and unknown tags both give 0. For example, "layout/fragment_test_0" gives
    // R.layout.fragment_test, while a tag missing from InnerLayoutIdLookup gives 0 through the
    // null check.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 map to names in InnerBrLookup. Any other id yields null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list holding a fresh instance of each of the three mappers on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names, with id 0 reserved for "_all".
   */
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
  }

  /**
   * The reverse of the tag checks in getDataBinder: each tag accepted there maps here to the same
   * layout's R.layout id, so the two tables must change together.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_main_feed_0", R.layout.activity_main_feed);
      sKeys.put("layout/activity_main_feed_web_0", R.layout.activity_main_feed_web);
      sKeys.put("layout/dialog_common_web_0", R.layout.dialog_common_web);
      sKeys.put("layout/fragment_feed_web_0", R.layout.fragment_feed_web);
      sKeys.put("layout/fragment_test_0", R.layout.fragment_test);
      sKeys.put("layout/splash_view_layout_0", R.layout.splash_view_layout);
      sKeys.put("layout/fragment_feed_effect_detail_0", R.layout.fragment_feed_effect_detail);
      sKeys.put("layout/fragment_feed_image_crop_0", R.layout.fragment_feed_image_crop);
    }
  }
}

/*
 * Converts between data-binding layout resource ids, the tags on inflated root views and the
 * binding classes for this app's layouts. A static SparseIntArray gives each layout resource a
 * small internal id from 1 to 23. getDataBinder looks up that internal id, checks the root view's
 * tag and constructs the matching binding. getLayoutId reverses the mapping through LAYOUT_NAMES,
 * which is indexed by internal id minus one. collectDependencies chains the base-adapters mapper
 * so that layouts handled there can also be resolved.
 */
package com.brivetor.gnullatu.player;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityMainBinding;
import app.ui.binding.ActivitySplashBinding;
import app.ui.binding.AddPackageViewBinding;
import app.ui.binding.ChildTabVideosViewBinding;
import app.ui.binding.EpisodeItemViewBinding;
import app.ui.binding.FragmentDetailVideoBinding;
import app.ui.binding.FragmentHomeBinding;
import app.ui.binding.FragmentRecyclerViewBinding;
import app.ui.binding.HomeSectionViewBinding;
import app.ui.binding.ItemActionBarDetailVideoBinding;
import app.ui.binding.ItemActionBarHomeBinding;
import app.ui.binding.ItemActionBarWithBackBinding;
import app.ui.binding.ItemActionBarWithFilterBinding;
import app.ui.binding.ItemCategoryBinding;
import app.ui.binding.ItemEditorChoiceBinding;
import app.ui.binding.ItemEmptyStatesBinding;
import app.ui.binding.ItemSeasonBinding;
import app.ui.binding.ItemSeriesViewBinding;
import app.ui.binding.ItemVideoViewBinding;
import app.ui.binding.LoadingDialogViewBinding;
import app.ui.binding.NavHeaderMainBinding;
import app.ui.binding.PackageItemViewBinding;
import app.ui.binding.PlayerAdsBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a layout resource id into its binding class. Adding a layout takes three matching edits: a
 * new constant, a put in the static block, and a case in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this mapper"; each id minus one is also that layout's index in LAYOUT_NAMES.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_CONTENTMAIN = 3;

  private static final int LAYOUT_DIALOGPROGRESSBAR = 4;

  private static final int LAYOUT_FRAGMENTADDPACKAGE = 5;

  private static final int LAYOUT_FRAGMENTCHILDTABVIDEOS = 6;

  private static final int LAYOUT_FRAGMENTDETAILVIDEO = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEW = 9;

  private static final int LAYOUT_ITEMACTIONBARDETAILVIDEO = 10;

  private static final int LAYOUT_ITEMACTIONBARHOME = 11;

  private static final int LAYOUT_ITEMACTIONBARWITHBACK = 12;

  private static final int LAYOUT_ITEMACTIONBARWITHFILTER = 13;

  private static final int LAYOUT_ITEMCATEGORY = 14;

  private static final int LAYOUT_ITEMEDITORCHOICE = 15;

  private static final int LAYOUT_ITEMEMPTYSTATES = 16;

  private static final int LAYOUT_ITEMEPISODE = 17;

  private static final int LAYOUT_ITEMHOMEHORIZONTALLIST = 18;

  private static final int LAYOUT_ITEMPACKAGE = 19;

  private static final int LAYOUT_ITEMSEASON = 20;

  private static final int LAYOUT_ITEMSERIES = 21;

  private static final int LAYOUT_ITEMVIDEO = 22;

  private static final int LAYOUT_NAVHEADERMAIN = 23;

  /**
   * Keyed by R.layout resource id and valued by internal id; the initial capacity of 23 matches
   * the 23 puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each internal id from 1 to 23 is stored exactly once, which lets getLayoutId's scan visit
    // every layout exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress_bar, LAYOUT_DIALOGPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_package, LAYOUT_FRAGMENTADDPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_tab_videos, LAYOUT_FRAGMENTCHILDTABVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_video, LAYOUT_FRAGMENTDETAILVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recycler_view, LAYOUT_FRAGMENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_bar_detail_video, LAYOUT_ITEMACTIONBARDETAILVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_bar_home, LAYOUT_ITEMACTIONBARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_bar_with_back, LAYOUT_ITEMACTIONBARWITHBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_bar_with_filter, LAYOUT_ITEMACTIONBARWITHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_editor_choice, LAYOUT_ITEMEDITORCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty_states, LAYOUT_ITEMEMPTYSTATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode, LAYOUT_ITEMEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_horizontal_list, LAYOUT_ITEMHOMEHORIZONTALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_package, LAYOUT_ITEMPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_season, LAYOUT_ITEMSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_series, LAYOUT_ITEMSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
  }

  /**
   * Builds the binding for a single-root layout. It returns null when layoutId is not one of these
   * 23 layouts, so the caller can fall back to the chained mappers. It throws when the view has no
   * tag or carries the tag of a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the whole block and reaches the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag written on the inflated root view names the layout and its variant, and it is the
      // only check that the view really came from that layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers every internal id from 1 to 23, so a positive lookup result always
      // reaches a case, and each case either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // For example, R.layout.activity_main maps to 1, and the view must be tagged exactly
          // "layout/activity_main_0"; any other non-null tag throws IllegalArgumentException with
          // the received tag in its message.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // The content_main layout is bound through PlayerAdsBinding, not through a class named
        // after the layout.
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new PlayerAdsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESSBAR: {
          if ("layout/dialog_progress_bar_0".equals(tag)) {
            return new LoadingDialogViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDPACKAGE: {
          if ("layout/fragment_add_package_0".equals(tag)) {
            return new AddPackageViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_package is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDTABVIDEOS: {
          if ("layout/fragment_child_tab_videos_0".equals(tag)) {
            return new ChildTabVideosViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_tab_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILVIDEO: {
          if ("layout/fragment_detail_video_0".equals(tag)) {
            return new FragmentDetailVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERVIEW: {
          if ("layout/fragment_recycler_view_0".equals(tag)) {
            return new FragmentRecyclerViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBARDETAILVIDEO: {
          if ("layout/item_action_bar_detail_video_0".equals(tag)) {
            return new ItemActionBarDetailVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_action_bar_detail_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBARHOME: {
          if ("layout/item_action_bar_home_0".equals(tag)) {
            return new ItemActionBarHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_action_bar_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBARWITHBACK: {
          if ("layout/item_action_bar_with_back_0".equals(tag)) {
            return new ItemActionBarWithBackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_action_bar_with_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBARWITHFILTER: {
          if ("layout/item_action_bar_with_filter_0".equals(tag)) {
            return new ItemActionBarWithFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_action_bar_with_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDITORCHOICE: {
          if ("layout/item_editor_choice_0".equals(tag)) {
            return new ItemEditorChoiceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_editor_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTYSTATES: {
          if ("layout/item_empty_states_0".equals(tag)) {
            return new ItemEmptyStatesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_empty_states is invalid. Received: " + tag);
        }
        // The item_episode layout is bound through EpisodeItemViewBinding, and
        // item_home_horizontal_list (next case) through HomeSectionViewBinding.
        case  LAYOUT_ITEMEPISODE: {
          if ("layout/item_episode_0".equals(tag)) {
            return new EpisodeItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEHORIZONTALLIST: {
          if ("layout/item_home_horizontal_list_0".equals(tag)) {
            return new HomeSectionViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_horizontal_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPACKAGE: {
          if ("layout/item_package_0".equals(tag)) {
            return new PackageItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEASON: {
          if ("layout/item_season_0".equals(tag)) {
            return new ItemSeasonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_season is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERIES: {
          if ("layout/item_series_0".equals(tag)) {
            return new ItemSeriesViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_series is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEO: {
          if ("layout/item_video_0".equals(tag)) {
            return new ItemVideoViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERMAIN: {
          if ("layout/nav_header_main_0".equals(tag)) {
            return new NavHeaderMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root variant. It returns null for a null or empty array and for an unknown layoutId. For
   * a known layoutId it throws when the first view has no tag and otherwise also returns null,
   * because no case here builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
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

  /**
   * A list of exactly one entry, the base-adapters mapper, which the data-binding runtime also
   * consults for layouts this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The order must match the LAYOUT_ constants: the name at index n belongs to internal id n + 1,
   * so inserting a layout in the middle means shifting every later constant.
   */
  private static final String[] LAYOUT_NAMES = {"activity_main", "activity_splash", "content_main",
      "dialog_progress_bar", "fragment_add_package", "fragment_child_tab_videos", "fragment_detail_video",
      "fragment_home", "fragment_recycler_view", "item_action_bar_detail_video", "item_action_bar_home",
      "item_action_bar_with_back", "item_action_bar_with_filter", "item_category", "item_editor_choice",
      "item_empty_states", "item_episode", "item_home_horizontal_list", "item_package", "item_season",
      "item_series", "item_video", "nav_header_main"};

  /**
   * Linear scan that rebuilds each expected tag and compares it with the given one. For example,
   * "layout/item_video_0" matches the entry whose value is 22, because LAYOUT_NAMES[21] is
   * "item_video", and the scan returns that entry's key, R.layout.item_video.
   */
  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
      // The tag being searched for is the argument to equals, so a null tag simply never matches
      // instead of throwing.
      if (("layout/" + LAYOUT_NAMES[INTERNAL_LAYOUT_ID_LOOKUP.valueAt(i) - 1] + "_0").equals(tag)) {
        return INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
      }
    }
    // Returns 0 for a null tag, an unknown tag, or a known name with a suffix other than "_0".
    return 0;
  }

  /**
   * Only binding id 0 has a name here, "_all"; every other id maps to null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}

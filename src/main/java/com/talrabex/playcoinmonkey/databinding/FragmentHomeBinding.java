/*
 * Holds references to ten views of the fragment_home layout under a LinearLayout root: a ListView,
 * a SmartRefreshLayout, a FloatingActionButton and an AlwaysMarqueeTextView, alongside plain
 * layouts, an image and texts. Callers get an instance from inflate, which always routes through
 * bind, or from bind on a tree they already hold. bind resolves each child by id in a fixed order
 * and constructs the binding only when all ten exist; otherwise it throws, naming the first
 * missing id. The fields are final and set once, so they stay tied to that one tree.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.view.AlwaysMarqueeTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout homeDetail;

  @NonNull
  public final FloatingActionButton homeFloating;

  @NonNull
  public final ImageView homeLaba;

  @NonNull
  public final ListView homeList;

  @NonNull
  public final TextView homeNoticeDetail;

  @NonNull
  public final TextView homePost;

  @NonNull
  public final SmartRefreshLayout homeRefresh;

  @NonNull
  public final LinearLayout homeSearch;

  @NonNull
  public final LinearLayout homeSearchEnd;

  @NonNull
  public final AlwaysMarqueeTextView homeWarn;

  /**
   * Private, reached only from bind once all ten lookups are non-null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout homeDetail, @NonNull FloatingActionButton homeFloating,
      @NonNull ImageView homeLaba, @NonNull ListView homeList,
      @NonNull TextView homeNoticeDetail, @NonNull TextView homePost,
      @NonNull SmartRefreshLayout homeRefresh, @NonNull LinearLayout homeSearch,
      @NonNull LinearLayout homeSearchEnd, @NonNull AlwaysMarqueeTextView homeWarn) {
    this.rootView = rootView;
    this.homeDetail = homeDetail;
    this.homeFloating = homeFloating;
    this.homeLaba = homeLaba;
    this.homeList = homeList;
    this.homeNoticeDetail = homeNoticeDetail;
    this.homePost = homePost;
    this.homeRefresh = homeRefresh;
    this.homeSearch = homeSearch;
    this.homeSearchEnd = homeSearchEnd;
    this.homeWarn = homeWarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params and not attached here, so the root is added at
    // most once, below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent true requires parent to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Example: if home_refresh is missing, the six lookups before it succeed, id is
    // R.id.home_refresh at the break, and home_search, home_search_end and home_warn are never
    // searched.
    missingId: {
      id = R.id.home_detail;
      RelativeLayout homeDetail = ViewBindings.findChildViewById(rootView, id);
      if (homeDetail == null) {
        break missingId;
      }

      id = R.id.home_floating;
      // findChildViewById is generic, so the view found is cast to the declared variable type at
      // this assignment; a view with this id but of another class fails with a ClassCastException,
      // not the missing-view error.
      FloatingActionButton homeFloating = ViewBindings.findChildViewById(rootView, id);
      if (homeFloating == null) {
        break missingId;
      }

      id = R.id.home_laba;
      ImageView homeLaba = ViewBindings.findChildViewById(rootView, id);
      if (homeLaba == null) {
        break missingId;
      }

      id = R.id.home_list;
      ListView homeList = ViewBindings.findChildViewById(rootView, id);
      if (homeList == null) {
        break missingId;
      }

      id = R.id.home_notice_detail;
      TextView homeNoticeDetail = ViewBindings.findChildViewById(rootView, id);
      if (homeNoticeDetail == null) {
        break missingId;
      }

      id = R.id.home_post;
      TextView homePost = ViewBindings.findChildViewById(rootView, id);
      if (homePost == null) {
        break missingId;
      }

      id = R.id.home_refresh;
      SmartRefreshLayout homeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homeRefresh == null) {
        break missingId;
      }

      id = R.id.home_search;
      LinearLayout homeSearch = ViewBindings.findChildViewById(rootView, id);
      if (homeSearch == null) {
        break missingId;
      }

      id = R.id.home_search_end;
      LinearLayout homeSearchEnd = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchEnd == null) {
        break missingId;
      }

      id = R.id.home_warn;
      // Last lookup; getting past it means every field of the binding will be non-null.
      AlwaysMarqueeTextView homeWarn = ViewBindings.findChildViewById(rootView, id);
      if (homeWarn == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all ten children were found.
      return new FragmentHomeBinding((LinearLayout) rootView, homeDetail, homeFloating, homeLaba,
          homeList, homeNoticeDetail, homePost, homeRefresh, homeSearch, homeSearchEnd, homeWarn);
    }
    // The id still held from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps callers from ever holding a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

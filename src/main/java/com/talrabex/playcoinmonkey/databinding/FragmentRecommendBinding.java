/*
 * Holds typed references to seven views of the fragment_recommend layout under a LinearLayout
 * root. Two of them are a SmartRefreshLayout and the app's own AlwaysMarqueeTextView. inflate
 * builds the tree and passes its root to bind. bind resolves the ids in alphabetical order of id
 * name and throws on the first one absent, so a returned holder has every field set.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRecommendBinding implements ViewBinding {
  /**
   * The view passed to bind after the cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeLaba;

  @NonNull
  public final TextView homeNoticeDetail;

  @NonNull
  public final ListView recommendList;

  /**
   * The layout must declare this exact class at recommend_notice. A plain TextView there would
   * pass the null check but fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final AlwaysMarqueeTextView recommendNotice;

  @NonNull
  public final RelativeLayout recommendNoticeDetail;

  /**
   * Same rule as recommendNotice: the view at recommend_refresh must be a SmartRefreshLayout, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout recommendRefresh;

  @NonNull
  public final LinearLayout recommendSearch;

  /**
   * Only bind calls this, after all seven lookups succeeded.
   */
  private FragmentRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeLaba,
      @NonNull TextView homeNoticeDetail, @NonNull ListView recommendList,
      @NonNull AlwaysMarqueeTextView recommendNotice,
      @NonNull RelativeLayout recommendNoticeDetail,
      @NonNull SmartRefreshLayout recommendRefresh, @NonNull LinearLayout recommendSearch) {
    this.rootView = rootView;
    this.homeLaba = homeLaba;
    this.homeNoticeDetail = homeNoticeDetail;
    this.recommendList = recommendList;
    this.recommendNotice = recommendNotice;
    this.recommendNoticeDetail = recommendNoticeDetail;
    this.recommendRefresh = recommendRefresh;
    this.recommendSearch = recommendSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no layout params come from a container, and the root is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned. The parent, if given, only shapes
    // its layout params, and attaching is left to addView.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    // Requires a non-null parent; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Example: if recommend_notice is absent, home_laba, home_notice_detail and recommend_list are
    // found first and then dropped, and id holds R.id.recommend_notice when the block is left.
    missingId: {
      id = R.id.home_laba;
      // findChildViewById looks among the descendants of rootView, not at rootView itself.
      ImageView homeLaba = ViewBindings.findChildViewById(rootView, id);
      if (homeLaba == null) {
        break missingId;
      }

      id = R.id.home_notice_detail;
      TextView homeNoticeDetail = ViewBindings.findChildViewById(rootView, id);
      if (homeNoticeDetail == null) {
        break missingId;
      }

      id = R.id.recommend_list;
      ListView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.recommend_notice;
      AlwaysMarqueeTextView recommendNotice = ViewBindings.findChildViewById(rootView, id);
      if (recommendNotice == null) {
        break missingId;
      }

      id = R.id.recommend_notice_detail;
      RelativeLayout recommendNoticeDetail = ViewBindings.findChildViewById(rootView, id);
      if (recommendNoticeDetail == null) {
        break missingId;
      }

      id = R.id.recommend_refresh;
      SmartRefreshLayout recommendRefresh = ViewBindings.findChildViewById(rootView, id);
      if (recommendRefresh == null) {
        break missingId;
      }

      id = R.id.recommend_search;
      LinearLayout recommendSearch = ViewBindings.findChildViewById(rootView, id);
      if (recommendSearch == null) {
        break missingId;
      }

      // ClassCastException here if the layout's top view is not a LinearLayout.
      return new FragmentRecommendBinding((LinearLayout) rootView, homeLaba, homeNoticeDetail,
          recommendList, recommendNotice, recommendNoticeDetail, recommendRefresh, recommendSearch);
    }
    // The name comes back in package:type/entry form, for example ending ":id/recommend_notice".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

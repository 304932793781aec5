/*
 * Binds the my-posts layout, rooted at a LinearLayout, to a ListView, a SmartRefreshLayout and a
 * Material TabLayout. inflate produces the view tree and passes it to bind. bind looks up the
 * list, the refresh layout and the tab bar in that order, and constructs the binding once all
 * three exist.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 我的帖子
 */
public final class ActivityMyPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView myPostList;

  @NonNull
  public final SmartRefreshLayout myPostRefresh;

  @NonNull
  public final TabLayout myPostTab;

  private ActivityMyPostBinding(@NonNull LinearLayout rootView, @NonNull ListView myPostList,
      @NonNull SmartRefreshLayout myPostRefresh, @NonNull TabLayout myPostTab) {
    this.rootView = rootView;
    this.myPostList = myPostList;
    this.myPostRefresh = myPostRefresh;
    this.myPostTab = myPostTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Every call inflates the same layout resource afresh, and the returned binding's fields refer
    // to the views of that new inflation.
    View root = inflater.inflate(R.layout.activity_my_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout, because the children are searched for under it
   * and it is cast to LinearLayout.
   */
  @NonNull
  public static ActivityMyPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_post_list;
      ListView myPostList = ViewBindings.findChildViewById(rootView, id);
      if (myPostList == null) {
        break missingId;
      }

      id = R.id.my_post_refresh;
      SmartRefreshLayout myPostRefresh = ViewBindings.findChildViewById(rootView, id);
      if (myPostRefresh == null) {
        break missingId;
      }

      // This is the last lookup; a missing tab bar still throws even though the list and refresh
      // layout were found, so the binding is never partially built.
      id = R.id.my_post_tab;
      TabLayout myPostTab = ViewBindings.findChildViewById(rootView, id);
      if (myPostTab == null) {
        break missingId;
      }

      return new ActivityMyPostBinding((LinearLayout) rootView, myPostList, myPostRefresh,
          myPostTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the collection screen's layout, with a LinearLayout root, to a SmartRefreshLayout and a
 * ListView located by ID. inflate creates the views and feeds the root to bind. bind checks for
 * the refresh layout first and then the list, and throws on the first one that is absent.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 我的收藏
 */
public final class ActivityMyCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout myCollectRefresh;

  @NonNull
  public final ListView myCollectionList;

  private ActivityMyCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout myCollectRefresh, @NonNull ListView myCollectionList) {
    this.rootView = rootView;
    this.myCollectRefresh = myCollectRefresh;
    this.myCollectionList = myCollectionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, the root is added to parent before binding; if false, it is left
   * detached and getRoot returns a view with no parent.
   */
  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The refresh layout is looked up before the list, so when both are absent the error names
      // my_collect_refresh.
      id = R.id.my_collect_refresh;
      SmartRefreshLayout myCollectRefresh = ViewBindings.findChildViewById(rootView, id);
      if (myCollectRefresh == null) {
        break missingId;
      }

      id = R.id.my_collection_list;
      ListView myCollectionList = ViewBindings.findChildViewById(rootView, id);
      if (myCollectionList == null) {
        break missingId;
      }

      return new ActivityMyCollectionBinding((LinearLayout) rootView, myCollectRefresh,
          myCollectionList);
    }
    // Reached only by a break out of the labeled block; a successful bind returns inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

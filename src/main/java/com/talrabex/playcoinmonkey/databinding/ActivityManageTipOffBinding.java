/*
 * Binds the tip-off management layout, whose root is a LinearLayout, to a
 * CommentExpandableListView and a SmartRefreshLayout found by ID. inflate turns the layout
 * resource into views and passes the root to bind. bind resolves each child in order and fails
 * fast on the first missing one. The resulting object only holds these references.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.view.CommentExpandableListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 举报管理
 */
public final class ActivityManageTipOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommentExpandableListView manageTipoffList;

  @NonNull
  public final SmartRefreshLayout manageTipoffRefresh;

  private ActivityManageTipOffBinding(@NonNull LinearLayout rootView,
      @NonNull CommentExpandableListView manageTipoffList,
      @NonNull SmartRefreshLayout manageTipoffRefresh) {
    this.rootView = rootView;
    this.manageTipoffList = manageTipoffList;
    this.manageTipoffRefresh = manageTipoffRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageTipOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageTipOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to resolve layout parameters; attaching is done by hand in the next
    // step, so both cases go through the same bind path.
    View root = inflater.inflate(R.layout.activity_manage_tip_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageTipOffBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run list first, then refresh layout; if both are missing, the list's ID is reported
    // because the first failure breaks out immediately.
    missingId: {
      id = R.id.manage_tipoff_list;
      CommentExpandableListView manageTipoffList = ViewBindings.findChildViewById(rootView, id);
      if (manageTipoffList == null) {
        break missingId;
      }

      id = R.id.manage_tipoff_refresh;
      SmartRefreshLayout manageTipoffRefresh = ViewBindings.findChildViewById(rootView, id);
      if (manageTipoffRefresh == null) {
        break missingId;
      }

      return new ActivityManageTipOffBinding((LinearLayout) rootView, manageTipoffList,
          manageTipoffRefresh);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/manage_tipoff_refresh when only the refresh layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

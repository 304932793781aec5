/*
 * Binds activity_manage_frozen, exposing a CommentExpandableListView and a SmartRefreshLayout
 * found under a LinearLayout root. inflate builds the tree and passes its root to bind. bind finds
 * both views by id in order and throws with the resource name of the first missing id. A
 * successful bind yields final, non-null references to each.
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

public final class ActivityManageFrozenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CommentExpandableListView, so a view with this id of any other class fails the cast
   * in bind.
   */
  @NonNull
  public final CommentExpandableListView manageFrozenList;

  /**
   * Found independently of the list: both are looked up by id under the root, however they are
   * nested.
   */
  @NonNull
  public final SmartRefreshLayout manageFrozenRefresh;

  private ActivityManageFrozenBinding(@NonNull LinearLayout rootView,
      @NonNull CommentExpandableListView manageFrozenList,
      @NonNull SmartRefreshLayout manageFrozenRefresh) {
    this.rootView = rootView;
    this.manageFrozenList = manageFrozenList;
    this.manageFrozenRefresh = manageFrozenRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageFrozenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageFrozenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the layout root is returned; attachToParent then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_manage_frozen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageFrozenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The list is looked up first and the refresh layout second, so if both are missing the error
    // names manage_frozen_list.
    missingId: {
      id = R.id.manage_frozen_list;
      CommentExpandableListView manageFrozenList = ViewBindings.findChildViewById(rootView, id);
      if (manageFrozenList == null) {
        break missingId;
      }

      id = R.id.manage_frozen_refresh;
      SmartRefreshLayout manageFrozenRefresh = ViewBindings.findChildViewById(rootView, id);
      if (manageFrozenRefresh == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the LinearLayout cast on rootView is the last
      // check.
      return new ActivityManageFrozenBinding((LinearLayout) rootView, manageFrozenList,
          manageFrozenRefresh);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

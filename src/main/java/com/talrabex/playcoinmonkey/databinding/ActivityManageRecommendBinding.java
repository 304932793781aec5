/*
 * Binds the recommendation-management screen's layout to typed fields. inflate builds the view
 * tree and hands the root to bind, which looks up the list by ID and reuses the root itself as the
 * refresh layout. The binding only holds these view references and keeps no other state.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 推荐管理
 */
public final class ActivityManageRecommendBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ListView manageRecommendList;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final SmartRefreshLayout manageRecommendRecommendRefresh;

  private ActivityManageRecommendBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ListView manageRecommendList,
      @NonNull SmartRefreshLayout manageRecommendRecommendRefresh) {
    this.rootView = rootView;
    this.manageRecommendList = manageRecommendList;
    this.manageRecommendRecommendRefresh = manageRecommendRecommendRefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that attaching can happen explicitly below;
    // passing parent still lets the inflater build layout parameters suited to that parent.
    View root = inflater.inflate(R.layout.activity_manage_recommend, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the ID that was not found, so
    // the exception below can name it.
    missingId: {
      id = R.id.manage_recommend_list;
      ListView manageRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (manageRecommendList == null) {
        break missingId;
      }

      // The root layout itself is the refresh layout
      SmartRefreshLayout manageRecommendRecommendRefresh = (SmartRefreshLayout) rootView;

      // The cast throws ClassCastException if the given root is not a SmartRefreshLayout, and that
      // one cast also covers the refresh field.
      return new ActivityManageRecommendBinding((SmartRefreshLayout) rootView, manageRecommendList,
          manageRecommendRecommendRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

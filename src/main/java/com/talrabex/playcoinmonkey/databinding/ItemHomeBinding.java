/*
 * Holds typed references to fifteen views of the item_home layout under a LinearLayout root: nine
 * TextViews, two ImageViews, three LinearLayouts and one RelativeLayout. inflate builds the tree
 * from R.layout.item_home and hands its root to bind. bind resolves the ids in alphabetical order
 * of id name. It builds the holder only when all fifteen are found, and otherwise throws, naming
 * the first missing id. The holder never changes after construction, and getRoot returns the root
 * it was bound from.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ItemHomeBinding implements ViewBinding {
  /**
   * The view given to bind, after its cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemHomeAccount;

  @NonNull
  public final TextView itemHomeCancelCollect;

  @NonNull
  public final LinearLayout itemHomeCollect;

  @NonNull
  public final TextView itemHomeContent;

  @NonNull
  public final TextView itemHomeDelete;

  @NonNull
  public final ImageView itemHomeIcon;

  @NonNull
  public final ImageView itemHomeImg;

  @NonNull
  public final TextView itemHomeName;

  @NonNull
  public final LinearLayout itemHomeOperate;

  @NonNull
  public final TextView itemHomeRefreshTime;

  @NonNull
  public final TextView itemHomeThaw;

  @NonNull
  public final TextView itemHomeTime;

  @NonNull
  public final TextView itemHomeTitle;

  @NonNull
  public final TextView itemHomeView;

  /**
   * Its id sorts after every item_home_ id, so bind looks it up last.
   */
  @NonNull
  public final LinearLayout itemRecommentAccount;

  /**
   * The parameter order must match the argument order in bind. Nine parameters are TextView, so
   * swapping two of them still compiles but binds fields to the wrong views. The constructor is
   * private, so only bind calls it, after every lookup succeeded.
   */
  private ItemHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemHomeAccount, @NonNull TextView itemHomeCancelCollect,
      @NonNull LinearLayout itemHomeCollect, @NonNull TextView itemHomeContent,
      @NonNull TextView itemHomeDelete, @NonNull ImageView itemHomeIcon,
      @NonNull ImageView itemHomeImg, @NonNull TextView itemHomeName,
      @NonNull LinearLayout itemHomeOperate, @NonNull TextView itemHomeRefreshTime,
      @NonNull TextView itemHomeThaw, @NonNull TextView itemHomeTime,
      @NonNull TextView itemHomeTitle, @NonNull TextView itemHomeView,
      @NonNull LinearLayout itemRecommentAccount) {
    this.rootView = rootView;
    this.itemHomeAccount = itemHomeAccount;
    this.itemHomeCancelCollect = itemHomeCancelCollect;
    this.itemHomeCollect = itemHomeCollect;
    this.itemHomeContent = itemHomeContent;
    this.itemHomeDelete = itemHomeDelete;
    this.itemHomeIcon = itemHomeIcon;
    this.itemHomeImg = itemHomeImg;
    this.itemHomeName = itemHomeName;
    this.itemHomeOperate = itemHomeOperate;
    this.itemHomeRefreshTime = itemHomeRefreshTime;
    this.itemHomeThaw = itemHomeThaw;
    this.itemHomeTime = itemHomeTime;
    this.itemHomeTitle = itemHomeTitle;
    this.itemHomeView = itemHomeView;
    this.itemRecommentAccount = itemRecommentAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item's own root rather than the parent. The
    // parent only supplies layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Example: if item_home_thaw is absent, the ten lookups before it succeed and their views are
    // dropped, id holds R.id.item_home_thaw, and item_home_time onward are never searched.
    missingId: {
      id = R.id.item_home_account;
      // findChildViewById searches below rootView, not rootView itself, and the result is cast to
      // the declared type at assignment.
      RelativeLayout itemHomeAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeAccount == null) {
        break missingId;
      }

      id = R.id.item_home_cancel_collect;
      TextView itemHomeCancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCancelCollect == null) {
        break missingId;
      }

      id = R.id.item_home_collect;
      LinearLayout itemHomeCollect = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCollect == null) {
        break missingId;
      }

      id = R.id.item_home_content;
      TextView itemHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeContent == null) {
        break missingId;
      }

      id = R.id.item_home_delete;
      TextView itemHomeDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeDelete == null) {
        break missingId;
      }

      id = R.id.item_home_icon;
      ImageView itemHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeIcon == null) {
        break missingId;
      }

      id = R.id.item_home_img;
      ImageView itemHomeImg = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeImg == null) {
        break missingId;
      }

      id = R.id.item_home_name;
      TextView itemHomeName = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeName == null) {
        break missingId;
      }

      id = R.id.item_home_operate;
      LinearLayout itemHomeOperate = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeOperate == null) {
        break missingId;
      }

      id = R.id.item_home_refresh_time;
      TextView itemHomeRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeRefreshTime == null) {
        break missingId;
      }

      id = R.id.item_home_thaw;
      TextView itemHomeThaw = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeThaw == null) {
        break missingId;
      }

      id = R.id.item_home_time;
      TextView itemHomeTime = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeTime == null) {
        break missingId;
      }

      id = R.id.item_home_title;
      TextView itemHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeTitle == null) {
        break missingId;
      }

      id = R.id.item_home_view;
      TextView itemHomeView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeView == null) {
        break missingId;
      }

      // If this and any earlier view are both missing, the error names the earlier one, since this
      // lookup runs last.
      id = R.id.item_recomment_account;
      LinearLayout itemRecommentAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommentAccount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemHomeBinding((LinearLayout) rootView, itemHomeAccount, itemHomeCancelCollect,
          itemHomeCollect, itemHomeContent, itemHomeDelete, itemHomeIcon, itemHomeImg, itemHomeName,
          itemHomeOperate, itemHomeRefreshTime, itemHomeThaw, itemHomeTime, itemHomeTitle,
          itemHomeView, itemRecommentAccount);
    }
    // The name comes back in package:type/entry form, for example ending ":id/item_home_thaw".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any holder exists, so bind never returns one with a field unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the seven child views of the item_manage_tipoff_post layout, whose
 * root is a LinearLayout, so callers reach them as fields instead of repeated lookups. The inflate
 * overloads build the view tree from the layout resource and pass its root to bind. bind can also
 * be called directly on a tree inflated elsewhere; it resolves each child by id and hands them all
 * to the private constructor. Every field is set once at construction and never reassigned, so a
 * binding stays tied to the one view tree it was built from.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ItemManageTipoffPostBinding implements ViewBinding {
  /**
   * The root that getRoot returns; it is private, so callers get it only through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemManageTipoffPostContent;

  @NonNull
  public final TextView itemManageTipoffPostFrozen;

  @NonNull
  public final ImageView itemManageTipoffPostIcon;

  @NonNull
  public final TextView itemManageTipoffPostName;

  @NonNull
  public final TextView itemManageTipoffPostShowMore;

  @NonNull
  public final TextView itemManageTipoffPostTitle;

  @NonNull
  public final TextView itemManageTipoffPostViewdetail;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, which is what
   * backs the NonNull marks on the public fields.
   */
  private ItemManageTipoffPostBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemManageTipoffPostContent, @NonNull TextView itemManageTipoffPostFrozen,
      @NonNull ImageView itemManageTipoffPostIcon, @NonNull TextView itemManageTipoffPostName,
      @NonNull TextView itemManageTipoffPostShowMore, @NonNull TextView itemManageTipoffPostTitle,
      @NonNull TextView itemManageTipoffPostViewdetail) {
    this.rootView = rootView;
    this.itemManageTipoffPostContent = itemManageTipoffPostContent;
    this.itemManageTipoffPostFrozen = itemManageTipoffPostFrozen;
    this.itemManageTipoffPostIcon = itemManageTipoffPostIcon;
    this.itemManageTipoffPostName = itemManageTipoffPostName;
    this.itemManageTipoffPostShowMore = itemManageTipoffPostShowMore;
    this.itemManageTipoffPostTitle = itemManageTipoffPostTitle;
    this.itemManageTipoffPostViewdetail = itemManageTipoffPostViewdetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageTipoffPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout
   * parameters. The root is added by addView only when attachToParent is true, so parent must be
   * non-null in that case or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemManageTipoffPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manage_tipoff_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven children in a fixed order and stops at the first one that is absent, so if
   * both the frozen and title views were missing, the error would name only the frozen id. The
   * final cast requires rootView itself to be a LinearLayout, otherwise a ClassCastException is
   * thrown.
   */
  @NonNull
  public static ItemManageTipoffPostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the error path,
    // with id still holding the last id tried.
    missingId: {
      id = R.id.item_manage_tipoff_post_content;
      TextView itemManageTipoffPostContent = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffPostContent == null) {
        break missingId;
      }

      id = R.id.item_manage_tipoff_post_frozen;
      TextView itemManageTipoffPostFrozen = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffPostFrozen == null) {
        break missingId;
      }

      id = R.id.item_manage_tipoff_post_icon;
      ImageView itemManageTipoffPostIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffPostIcon == null) {
        break missingId;
      }

      id = R.id.item_manage_tipoff_post_name;
      TextView itemManageTipoffPostName = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffPostName == null) {
        break missingId;
      }

      id = R.id.item_manage_tipoff_post_show_more;
      TextView itemManageTipoffPostShowMore = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffPostShowMore == null) {
        break missingId;
      }

      id = R.id.item_manage_tipoff_post_title;
      TextView itemManageTipoffPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffPostTitle == null) {
        break missingId;
      }

      id = R.id.item_manage_tipoff_post_viewdetail;
      TextView itemManageTipoffPostViewdetail = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffPostViewdetail == null) {
        break missingId;
      }

      return new ItemManageTipoffPostBinding((LinearLayout) rootView, itemManageTipoffPostContent,
          itemManageTipoffPostFrozen, itemManageTipoffPostIcon, itemManageTipoffPostName,
          itemManageTipoffPostShowMore, itemManageTipoffPostTitle, itemManageTipoffPostViewdetail);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

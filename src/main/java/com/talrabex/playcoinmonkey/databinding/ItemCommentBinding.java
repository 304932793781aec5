/*
 * Holds typed references to seven views of the item_comment layout under a LinearLayout root, one
 * of them the app's NestedListView. inflate builds the tree from R.layout.item_comment and passes
 * its root to bind. bind checks each id in alphabetical order of id name and throws, naming the
 * first absent one, so a returned holder has every field set.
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
import com.talrabex.playcoinmonkey.view.NestedListView;

public final class ItemCommentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCommentContent;

  @NonNull
  public final ImageView itemCommentIcon;

  /**
   * The layout must use this exact class at item_comment_list. Any other view type there passes
   * the null check in bind but fails the assignment with ClassCastException.
   */
  @NonNull
  public final NestedListView itemCommentList;

  @NonNull
  public final TextView itemCommentNickname;

  @NonNull
  public final TextView itemCommentReply;

  @NonNull
  public final TextView itemCommentReplyClick;

  @NonNull
  public final TextView itemCommentTime;

  /**
   * Private; bind reaches it only after all seven lookups returned non-null.
   */
  private ItemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemCommentContent, @NonNull ImageView itemCommentIcon,
      @NonNull NestedListView itemCommentList, @NonNull TextView itemCommentNickname,
      @NonNull TextView itemCommentReply, @NonNull TextView itemCommentReplyClick,
      @NonNull TextView itemCommentTime) {
    this.rootView = rootView;
    this.itemCommentContent = itemCommentContent;
    this.itemCommentIcon = itemCommentIcon;
    this.itemCommentList = itemCommentList;
    this.itemCommentNickname = itemCommentNickname;
    this.itemCommentReply = itemCommentReply;
    this.itemCommentReplyClick = itemCommentReplyClick;
    this.itemCommentTime = itemCommentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root. The parent only supplies layout
    // params, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Example: if item_comment_replyClick is absent, the five lookups before it succeed, and id
    // holds R.id.item_comment_replyClick when control leaves the block.
    missingId: {
      id = R.id.item_comment_content;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      TextView itemCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentContent == null) {
        break missingId;
      }

      id = R.id.item_comment_icon;
      ImageView itemCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentIcon == null) {
        break missingId;
      }

      id = R.id.item_comment_list;
      NestedListView itemCommentList = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentList == null) {
        break missingId;
      }

      id = R.id.item_comment_nickname;
      TextView itemCommentNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentNickname == null) {
        break missingId;
      }

      id = R.id.item_comment_reply;
      TextView itemCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentReply == null) {
        break missingId;
      }

      id = R.id.item_comment_replyClick;
      TextView itemCommentReplyClick = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentReplyClick == null) {
        break missingId;
      }

      id = R.id.item_comment_time;
      TextView itemCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentTime == null) {
        break missingId;
      }

      // ClassCastException here if the layout's top view is not a LinearLayout.
      return new ItemCommentBinding((LinearLayout) rootView, itemCommentContent, itemCommentIcon,
          itemCommentList, itemCommentNickname, itemCommentReply, itemCommentReplyClick,
          itemCommentTime);
    }
    // The message carries the id in package:type/entry form, for example ending
    // ":id/item_comment_replyClick".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

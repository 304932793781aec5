/*
 * Binds the item_reply layout, a LinearLayout root with four text views: content, two nickname
 * views and a say view. inflate builds the tree from the resource and hands it to bind. bind looks
 * up each view by id and either returns a binding holding all four or throws an error naming the
 * first one missing.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ItemReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemReplyContent;

  @NonNull
  public final TextView itemReplyNickname;

  /**
   * A separate view with its own id, item_reply_nickname2, so setting one nickname view does not
   * affect the other.
   */
  @NonNull
  public final TextView itemReplyNickname2;

  @NonNull
  public final TextView itemReplySay;

  /**
   * Reached only from bind, after all four lookups have succeeded.
   */
  private ItemReplyBinding(@NonNull LinearLayout rootView, @NonNull TextView itemReplyContent,
      @NonNull TextView itemReplyNickname, @NonNull TextView itemReplyNickname2,
      @NonNull TextView itemReplySay) {
    this.rootView = rootView;
    this.itemReplyContent = itemReplyContent;
    this.itemReplyNickname = itemReplyNickname;
    this.itemReplyNickname2 = itemReplyNickname2;
    this.itemReplySay = itemReplySay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the inflated root to parent only when attachToParent is true. parent must be non-null in
   * that case; a null parent is accepted otherwise.
   */
  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is content, nickname, nickname2, say, so if nickname2 and say were both
   * missing, nickname2 is reported. A root that is not a LinearLayout fails at the cast.
   */
  @NonNull
  public static ItemReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_reply_content;
      TextView itemReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (itemReplyContent == null) {
        break missingId;
      }

      id = R.id.item_reply_nickname;
      TextView itemReplyNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemReplyNickname == null) {
        break missingId;
      }

      id = R.id.item_reply_nickname2;
      TextView itemReplyNickname2 = ViewBindings.findChildViewById(rootView, id);
      if (itemReplyNickname2 == null) {
        break missingId;
      }

      id = R.id.item_reply_say;
      TextView itemReplySay = ViewBindings.findChildViewById(rootView, id);
      if (itemReplySay == null) {
        break missingId;
      }

      return new ItemReplyBinding((LinearLayout) rootView, itemReplyContent, itemReplyNickname,
          itemReplyNickname2, itemReplySay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_notice layout, a LinearLayout holding a content text and a time text, so callers
 * can set both through fields. The inflate overloads build the tree and delegate to bind, which
 * finds both children by id and throws if either is absent, so a returned binding always has both.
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

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemNoticeContent;

  @NonNull
  public final TextView itemNoticeTime;

  /**
   * Used only by bind, after both lookups have succeeded.
   */
  private ItemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemNoticeContent, @NonNull TextView itemNoticeTime) {
    this.rootView = rootView;
    this.itemNoticeContent = itemNoticeContent;
    this.itemNoticeTime = itemNoticeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout parameters during inflation. The root is added to it by addView
   * when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Content is looked up before time, so a layout missing both reports the content id. The root
   * must be a LinearLayout or the cast throws.
   */
  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_notice_content;
      TextView itemNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (itemNoticeContent == null) {
        break missingId;
      }

      id = R.id.item_notice_time;
      TextView itemNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (itemNoticeTime == null) {
        break missingId;
      }

      return new ItemNoticeBinding((LinearLayout) rootView, itemNoticeContent, itemNoticeTime);
    }
    // id holds the last id tried, which is the missing one, since every break follows a failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

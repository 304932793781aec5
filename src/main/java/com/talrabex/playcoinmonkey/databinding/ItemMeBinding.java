/*
 * Wraps the item_me layout, a RelativeLayout root with an icon, a red dot, a subtitle, a title and
 * a right arrow, in a binding whose final fields give typed access to those children. Callers
 * either inflate the layout through the two inflate overloads or bind an existing root. Both
 * routes end in bind, which resolves all five children before building the object.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ItemMeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemMeIcon;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View itemMeRedDot;

  @NonNull
  public final TextView itemMeSubtitle;

  @NonNull
  public final TextView itemMeTitle;

  @NonNull
  public final ImageView rightArrow;

  /**
   * Reached only through bind, so each argument has already been checked against null.
   */
  private ItemMeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemMeIcon,
      @NonNull View itemMeRedDot, @NonNull TextView itemMeSubtitle, @NonNull TextView itemMeTitle,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.itemMeIcon = itemMeIcon;
    this.itemMeRedDot = itemMeRedDot;
    this.itemMeSubtitle = itemMeSubtitle;
    this.itemMeTitle = itemMeTitle;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent afterwards only when
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ItemMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The five ids are checked in the order icon, red dot, subtitle, title, arrow, so if the title
   * and arrow were both missing the exception would name the title. A root that is not a
   * RelativeLayout fails at the cast with a ClassCastException.
   */
  @NonNull
  public static ItemMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_me_icon;
      ImageView itemMeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMeIcon == null) {
        break missingId;
      }

      id = R.id.item_me_red_dot;
      View itemMeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (itemMeRedDot == null) {
        break missingId;
      }

      id = R.id.item_me_subtitle;
      TextView itemMeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMeSubtitle == null) {
        break missingId;
      }

      id = R.id.item_me_title;
      TextView itemMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMeTitle == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      return new ItemMeBinding((RelativeLayout) rootView, itemMeIcon, itemMeRedDot, itemMeSubtitle,
          itemMeTitle, rightArrow);
    }
    // The resource name of the failed id makes the NullPointerException message say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

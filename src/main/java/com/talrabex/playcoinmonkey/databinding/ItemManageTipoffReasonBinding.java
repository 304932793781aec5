/*
 * Binds the three text views of the item_manage_tipoff_reason layout, whose root is a
 * LinearLayout, to final fields. inflate builds the tree from the resource and passes its root to
 * bind. bind finds each child by id and either builds the binding or throws an error naming the
 * missing id.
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

public final class ItemManageTipoffReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemManageTipoffReasonLabel;

  @NonNull
  public final TextView itemManageTipoffReasonReason;

  @NonNull
  public final TextView itemManageTipoffReasonTime;

  /**
   * Called only from bind, once all three lookups have succeeded.
   */
  private ItemManageTipoffReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemManageTipoffReasonLabel, @NonNull TextView itemManageTipoffReasonReason,
      @NonNull TextView itemManageTipoffReasonTime) {
    this.rootView = rootView;
    this.itemManageTipoffReasonLabel = itemManageTipoffReasonLabel;
    this.itemManageTipoffReasonReason = itemManageTipoffReasonReason;
    this.itemManageTipoffReasonTime = itemManageTipoffReasonTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageTipoffReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends layout parameters during inflation, but the view is added to it only when
   * attachToParent is true. Passing true with a null parent makes addView throw.
   */
  @NonNull
  public static ItemManageTipoffReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manage_tipoff_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run label, reason, time, and the first missing view ends the search, so a layout
   * lacking both reason and time reports reason. rootView must be a LinearLayout for the final
   * cast.
   */
  @NonNull
  public static ItemManageTipoffReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_manage_tipoff_reason_label;
      TextView itemManageTipoffReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffReasonLabel == null) {
        break missingId;
      }

      id = R.id.item_manage_tipoff_reason_reason;
      TextView itemManageTipoffReasonReason = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffReasonReason == null) {
        break missingId;
      }

      id = R.id.item_manage_tipoff_reason_time;
      TextView itemManageTipoffReasonTime = ViewBindings.findChildViewById(rootView, id);
      if (itemManageTipoffReasonTime == null) {
        break missingId;
      }

      return new ItemManageTipoffReasonBinding((LinearLayout) rootView, itemManageTipoffReasonLabel,
          itemManageTipoffReasonReason, itemManageTipoffReasonTime);
    }
    // Reached only by a break, so id is always assigned here and names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

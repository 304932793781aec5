/*
 * Binds activity_look_icon, a LinearLayout root with three image views, to a typed object. inflate
 * creates the tree and passes it to bind. bind finds the three images by id and throws a
 * NullPointerException with the resource name of the first one absent; otherwise it builds the
 * binding with final references to them.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityLookIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lookpicBack;

  @NonNull
  public final ImageView lookpicIcon;

  /**
   * Resolved last, so if it alone is missing, the two earlier lookups have already succeeded and
   * are discarded when the exception is thrown.
   */
  @NonNull
  public final ImageView lookpicMore;

  private ActivityLookIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView lookpicBack,
      @NonNull ImageView lookpicIcon, @NonNull ImageView lookpicMore) {
    this.rootView = rootView;
    this.lookpicBack = lookpicBack;
    this.lookpicIcon = lookpicIcon;
    this.lookpicMore = lookpicMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own root. A
    // requested attach then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_look_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The three checks run back, icon, more, so id names the earliest of them that is missing.
    missingId: {
      id = R.id.lookpic_back;
      ImageView lookpicBack = ViewBindings.findChildViewById(rootView, id);
      if (lookpicBack == null) {
        break missingId;
      }

      id = R.id.lookpic_icon;
      ImageView lookpicIcon = ViewBindings.findChildViewById(rootView, id);
      if (lookpicIcon == null) {
        break missingId;
      }

      id = R.id.lookpic_more;
      ImageView lookpicMore = ViewBindings.findChildViewById(rootView, id);
      if (lookpicMore == null) {
        break missingId;
      }

      // The root is cast here, after the lookups, so a root that is not a LinearLayout fails only
      // once all three children are found.
      return new ActivityLookIconBinding((LinearLayout) rootView, lookpicBack, lookpicIcon,
          lookpicMore);
    }
    // getResourceName maps id back to its name, so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

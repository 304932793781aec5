/*
 * Binds the item_me_divider layout, which has no bound child views, so the binding only holds and
 * returns its RelativeLayout root.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrabex.playcoinmonkey.R;

import java.util.Objects;

public final class ItemMeDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemMeDividerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static ItemMeDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_me_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to find there is no missing-id path. A null rootView fails at requireNonNull
   * with the message rootView, and a root of any other type fails at the cast.
   */
  @NonNull
  public static ItemMeDividerBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ItemMeDividerBinding((RelativeLayout) rootView);
  }
}

/*
 * Binds the activity_admin layout, whose root is also its only bound view: a ListView. Unlike the
 * other bindings there are no child lookups, so bind only checks for null and casts.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrabex.playcoinmonkey.R;

public final class ActivityAdminBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  /**
   * The same ListView object as rootView; bind passes the one view for both.
   */
  @NonNull
  public final ListView adminList;

  private ActivityAdminBinding(@NonNull ListView rootView, @NonNull ListView adminList) {
    this.rootView = rootView;
    this.adminList = adminList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass through both casts (casting null never throws) and
    // produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException when the passed view is not a ListView, for example a root
    // inflated from a different layout.
    ListView adminList = (ListView) rootView;

    return new ActivityAdminBinding((ListView) rootView, adminList);
  }
}

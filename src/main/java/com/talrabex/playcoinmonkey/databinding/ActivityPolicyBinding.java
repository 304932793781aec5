/*
 * Binds the privacy policy layout, whose root is a NestedScrollView, to its title and body
 * TextViews. inflate creates the tree and passes it to bind, which finds the title and then the
 * body by ID before building the binding.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

/**
 * 隐私政策
 */
public final class ActivityPolicyBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, so getRoot returns the scroll container under which both text
   * views were found.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView privacyTitle;

  @NonNull
  public final TextView privacyTv;

  private ActivityPolicyBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView privacyTitle, @NonNull TextView privacyTv) {
    this.rootView = rootView;
    this.privacyTitle = privacyTitle;
    this.privacyTv = privacyTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.privacy_title;
      TextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      // The body is checked only after the title has been found; if the title is missing, this
      // lookup never runs.
      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a NestedScrollView.
      return new ActivityPolicyBinding((NestedScrollView) rootView, privacyTitle, privacyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

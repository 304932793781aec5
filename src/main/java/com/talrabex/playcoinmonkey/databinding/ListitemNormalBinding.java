/*
 * Binds the listitem_normal layout, a RelativeLayout with one text view, giving callers the text
 * view as a field and the root through getRoot. inflate builds the tree and delegates to bind,
 * which throws if the text view is not found.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ListitemNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textIdle;

  private ListitemNormalBinding(@NonNull RelativeLayout rootView, @NonNull TextView textIdle) {
    this.rootView = rootView;
    this.textIdle = textIdle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters while inflating. The root is added to parent only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ListitemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The single lookup decides the outcome: if text_idle is found, a binding is returned; if not,
   * the code reaches the throw with that id's resource name. A root that is not a RelativeLayout
   * fails at the cast.
   */
  @NonNull
  public static ListitemNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text_idle;
      TextView textIdle = ViewBindings.findChildViewById(rootView, id);
      if (textIdle == null) {
        break missingId;
      }

      return new ListitemNormalBinding((RelativeLayout) rootView, textIdle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the four text views of the dialog2 layout under a ConstraintLayout root.
 * inflate builds the tree, optionally attaches it to a parent, and passes it to bind. bind finds
 * each child by id and creates the binding only if all four exist; otherwise it throws with the
 * missing id's resource name.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class Dialog2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialog2Button;

  @NonNull
  public final TextView dialog2Content;

  @NonNull
  public final TextView dialog2Ps;

  @NonNull
  public final TextView dialog2Title;

  /**
   * Private; instances come only from bind after every child has been found, so no field is null.
   */
  private Dialog2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView dialog2Button,
      @NonNull TextView dialog2Content, @NonNull TextView dialog2Ps,
      @NonNull TextView dialog2Title) {
    this.rootView = rootView;
    this.dialog2Button = dialog2Button;
    this.dialog2Content = dialog2Content;
    this.dialog2Ps = dialog2Ps;
    this.dialog2Title = dialog2Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog2, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Searched in the order button, content, ps, title; the first absent one stops the search, so
    // with dialog2_ps missing the error names dialog2_ps even if dialog2_title is also absent.
    missingId: {
      id = R.id.dialog2_button;
      TextView dialog2Button = ViewBindings.findChildViewById(rootView, id);
      if (dialog2Button == null) {
        break missingId;
      }

      id = R.id.dialog2_content;
      TextView dialog2Content = ViewBindings.findChildViewById(rootView, id);
      if (dialog2Content == null) {
        break missingId;
      }

      id = R.id.dialog2_ps;
      TextView dialog2Ps = ViewBindings.findChildViewById(rootView, id);
      if (dialog2Ps == null) {
        break missingId;
      }

      id = R.id.dialog2_title;
      TextView dialog2Title = ViewBindings.findChildViewById(rootView, id);
      if (dialog2Title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a wrong root type shows up as a
      // ClassCastException, not a missing-view error.
      return new Dialog2Binding((ConstraintLayout) rootView, dialog2Button, dialog2Content,
          dialog2Ps, dialog2Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

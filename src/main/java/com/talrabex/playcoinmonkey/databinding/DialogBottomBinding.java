/*
 * Holds the three TextViews of the dialog_bottom layout (cancel, choose icon, save) under a
 * LinearLayout root. An instance comes from inflate, which calls bind, or from bind applied
 * directly to an existing tree. bind checks the views in order and throws on the first missing
 * one.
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

public final class DialogBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogChooseIcon;

  @NonNull
  public final TextView dialogSave;

  /**
   * Only bind calls this, after each of the three lookups returned non-null.
   */
  private DialogBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogCancel,
      @NonNull TextView dialogChooseIcon, @NonNull TextView dialogSave) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogChooseIcon = dialogChooseIcon;
    this.dialogSave = dialogSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // If dialog_cancel and dialog_save are both missing, only dialog_cancel is reported, as the
    // search stops at the first failure.
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_choose_icon;
      TextView dialogChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseIcon == null) {
        break missingId;
      }

      id = R.id.dialog_save;
      TextView dialogSave = ViewBindings.findChildViewById(rootView, id);
      if (dialogSave == null) {
        break missingId;
      }

      // Cast to LinearLayout; a different root type fails here, after all three children were
      // found.
      return new DialogBottomBinding((LinearLayout) rootView, dialogCancel, dialogChooseIcon,
          dialogSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

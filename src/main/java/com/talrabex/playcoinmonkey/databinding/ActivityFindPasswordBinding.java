/*
 * Binds the activity_find_password layout, whose root is a NestedScrollView holding four text
 * inputs and two buttons. inflate builds the tree from the layout and hands it to bind. bind finds
 * each of the six children by id and either returns a binding with all of them or throws for the
 * first one it cannot find. Every field is final and non-null, so code using the binding can read
 * any of them without null checks.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityFindPasswordBinding implements ViewBinding {
  /**
   * Held as a NestedScrollView, so bind's cast requires the layout root to be one; getRoot returns
   * it with that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText findEmail;

  @NonNull
  public final Button findModify;

  @NonNull
  public final EditText findPassword;

  /**
   * A second password input, separate from findPassword. Both are looked up separately, and if
   * either is missing the bind stops.
   */
  @NonNull
  public final EditText findPassword2;

  @NonNull
  public final Button findSend;

  @NonNull
  public final EditText findVcode;

  private ActivityFindPasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText findEmail, @NonNull Button findModify, @NonNull EditText findPassword,
      @NonNull EditText findPassword2, @NonNull Button findSend, @NonNull EditText findVcode) {
    this.rootView = rootView;
    this.findEmail = findEmail;
    this.findModify = findModify;
    this.findPassword = findPassword;
    this.findPassword2 = findPassword2;
    this.findSend = findSend;
    this.findVcode = findVcode;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout's root comes back rather than parent. Attaching
    // afterward needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order matters only for error reporting: if find_send and find_vcode are both missing, id
    // is find_send when the block is left.
    missingId: {
      id = R.id.find_email;
      EditText findEmail = ViewBindings.findChildViewById(rootView, id);
      if (findEmail == null) {
        break missingId;
      }

      id = R.id.find_modify;
      Button findModify = ViewBindings.findChildViewById(rootView, id);
      if (findModify == null) {
        break missingId;
      }

      id = R.id.find_password;
      EditText findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      id = R.id.find_password2;
      EditText findPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (findPassword2 == null) {
        break missingId;
      }

      // The lookup searches only under rootView, so these ids must be inside this layout's tree,
      // not elsewhere in the window.
      id = R.id.find_send;
      Button findSend = ViewBindings.findChildViewById(rootView, id);
      if (findSend == null) {
        break missingId;
      }

      id = R.id.find_vcode;
      EditText findVcode = ViewBindings.findChildViewById(rootView, id);
      if (findVcode == null) {
        break missingId;
      }

      // The constructor arguments follow the order in which the fields are declared.
      return new ActivityFindPasswordBinding((NestedScrollView) rootView, findEmail, findModify,
          findPassword, findPassword2, findSend, findVcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

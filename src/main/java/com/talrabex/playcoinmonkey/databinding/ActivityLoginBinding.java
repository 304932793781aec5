/*
 * Binds the login screen layout, activity_login, to typed fields for its checkbox, two text
 * inputs, login button and four text views. bind makes eight lookups by id under the
 * NestedScrollView root, in the same order as the fields. At the first miss it gives up and throws
 * with that id's resource name. inflate only creates the view tree, optionally attaches it and
 * hands its root to bind, so both entry points require all eight views to exist.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The lookup result is cast to CheckBox, so a view with id login_cb of another class fails with
   * a ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final CheckBox loginCb;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final TextView loginForget;

  @NonNull
  public final Button loginLogin;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextView loginPrivacy;

  @NonNull
  public final TextView loginServiceItem;

  @NonNull
  public final TextView loginSign;

  /**
   * Takes nine arguments, root first. Only bind calls it, after checking every argument is
   * non-null.
   */
  private ActivityLoginBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox loginCb,
      @NonNull EditText loginEmail, @NonNull TextView loginForget, @NonNull Button loginLogin,
      @NonNull EditText loginPassword, @NonNull TextView loginPrivacy,
      @NonNull TextView loginServiceItem, @NonNull TextView loginSign) {
    this.rootView = rootView;
    this.loginCb = loginCb;
    this.loginEmail = loginEmail;
    this.loginForget = loginForget;
    this.loginLogin = loginLogin;
    this.loginPassword = loginPassword;
    this.loginPrivacy = loginPrivacy;
    this.loginServiceItem = loginServiceItem;
    this.loginSign = loginSign;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the inflater always returns this
    // layout's root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is declared outside the labeled block so that its last value survives the break and can
    // be read on the error path.
    missingId: {
      id = R.id.login_cb;
      CheckBox loginCb = ViewBindings.findChildViewById(rootView, id);
      if (loginCb == null) {
        break missingId;
      }

      id = R.id.login_email;
      EditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_forget;
      TextView loginForget = ViewBindings.findChildViewById(rootView, id);
      if (loginForget == null) {
        break missingId;
      }

      // The Button is found by the same generic helper; only the declared variable type decides
      // the cast.
      id = R.id.login_login;
      Button loginLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginLogin == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_privacy;
      TextView loginPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacy == null) {
        break missingId;
      }

      // Each check stands alone; a null at any step skips all the remaining lookups.
      id = R.id.login_service_item;
      TextView loginServiceItem = ViewBindings.findChildViewById(rootView, id);
      if (loginServiceItem == null) {
        break missingId;
      }

      id = R.id.login_sign;
      TextView loginSign = ViewBindings.findChildViewById(rootView, id);
      if (loginSign == null) {
        break missingId;
      }

      // rootView is cast to NestedScrollView only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityLoginBinding((NestedScrollView) rootView, loginCb, loginEmail, loginForget,
          loginLogin, loginPassword, loginPrivacy, loginServiceItem, loginSign);
    }
    // For example, if login_sign is the only view not found, the message ends in id/login_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_add_ticket layout and exposes its button, icon, nickname label, two text
 * inputs and an inner LinearLayout as typed fields. Callers get an instance only through inflate
 * or bind; inflate creates the view tree and passes its root to bind. bind looks up six children
 * by id in a fixed order and stops at the first one not found, turning its id into a resource name
 * for a NullPointerException. On success the private constructor stores the root and all six views
 * in final fields.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityAddTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addTicketAdd;

  @NonNull
  public final ImageView addTicketIcon;

  @NonNull
  public final EditText addTicketMail;

  @NonNull
  public final TextView addTicketNickname;

  @NonNull
  public final EditText addTicketNum;

  /**
   * A container nested below the root, separate from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout addTicketUser;

  private ActivityAddTicketBinding(@NonNull LinearLayout rootView, @NonNull Button addTicketAdd,
      @NonNull ImageView addTicketIcon, @NonNull EditText addTicketMail,
      @NonNull TextView addTicketNickname, @NonNull EditText addTicketNum,
      @NonNull LinearLayout addTicketUser) {
    this.rootView = rootView;
    this.addTicketAdd = addTicketAdd;
    this.addTicketIcon = addTicketIcon;
    this.addTicketMail = addTicketMail;
    this.addTicketNickname = addTicketNickname;
    this.addTicketNum = addTicketNum;
    this.addTicketUser = addTicketUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned View is the layout root that bind expects. If
    // attachToParent is true, the next line adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTicketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There are six lookups, and each records its id before searching. A null result jumps
    // straight to the error path, with id still pointing at that view.
    missingId: {
      id = R.id.add_ticket_add;
      Button addTicketAdd = ViewBindings.findChildViewById(rootView, id);
      if (addTicketAdd == null) {
        break missingId;
      }

      id = R.id.add_ticket_icon;
      ImageView addTicketIcon = ViewBindings.findChildViewById(rootView, id);
      if (addTicketIcon == null) {
        break missingId;
      }

      id = R.id.add_ticket_mail;
      EditText addTicketMail = ViewBindings.findChildViewById(rootView, id);
      if (addTicketMail == null) {
        break missingId;
      }

      id = R.id.add_ticket_nickname;
      TextView addTicketNickname = ViewBindings.findChildViewById(rootView, id);
      if (addTicketNickname == null) {
        break missingId;
      }

      id = R.id.add_ticket_num;
      EditText addTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (addTicketNum == null) {
        break missingId;
      }

      id = R.id.add_ticket_user;
      // findChildViewById is generic, so its result is assigned without a written cast. A view
      // whose id matches but whose class is not a LinearLayout fails here with a
      // ClassCastException, not a null.
      LinearLayout addTicketUser = ViewBindings.findChildViewById(rootView, id);
      if (addTicketUser == null) {
        break missingId;
      }

      // All six views are non-null here, matching the @NonNull fields.
      return new ActivityAddTicketBinding((LinearLayout) rootView, addTicketAdd, addTicketIcon,
          addTicketMail, addTicketNickname, addTicketNum, addTicketUser);
    }
    // Runs only after a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

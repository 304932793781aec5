/*
 * Holds references to the three views of fragment_ticket, two TextViews and a Button, under a
 * LinearLayout root. inflate builds the tree and hands its root to bind. bind returns a holder
 * only if all three ids are present and otherwise throws, naming the first one missing.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class FragmentTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ticketDesc;

  @NonNull
  public final Button ticketLookads;

  @NonNull
  public final TextView ticketNum;

  /**
   * Private; bind creates instances only once all three views were found.
   */
  private FragmentTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView ticketDesc,
      @NonNull Button ticketLookads, @NonNull TextView ticketNum) {
    this.rootView = rootView;
    this.ticketDesc = ticketDesc;
    this.ticketLookads = ticketLookads;
    this.ticketNum = ticketNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root; attaching, if asked for, is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_ticket, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Example: with ticket_desc and ticket_lookads present but ticket_num absent, control leaves
    // here with id set to R.id.ticket_num.
    missingId: {
      id = R.id.ticket_desc;
      TextView ticketDesc = ViewBindings.findChildViewById(rootView, id);
      if (ticketDesc == null) {
        break missingId;
      }

      id = R.id.ticket_lookads;
      Button ticketLookads = ViewBindings.findChildViewById(rootView, id);
      if (ticketLookads == null) {
        break missingId;
      }

      id = R.id.ticket_num;
      TextView ticketNum = ViewBindings.findChildViewById(rootView, id);
      if (ticketNum == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentTicketBinding((LinearLayout) rootView, ticketDesc, ticketLookads,
          ticketNum);
    }
    // Resource name in package:type/entry form, for example ending ":id/ticket_num".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

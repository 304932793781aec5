/*
 * Holds typed references to the views of the activity_tipoff layout: a text field, a submit button
 * and eight type labels, all under a NestedScrollView root. Callers either call one of the inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each child by id in a fixed order and builds the object only when every one is found, so each
 * public field is non-null once an instance exists.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityTipoffBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to NestedScrollView, so the layout's top
   * element must be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText tipoffContent;

  @NonNull
  public final Button tipoffSubmit;

  @NonNull
  public final TextView tipoffTypeDiscrimination;

  @NonNull
  public final TextView tipoffTypeFalse;

  @NonNull
  public final TextView tipoffTypeGambling;

  @NonNull
  public final TextView tipoffTypeOther;

  @NonNull
  public final TextView tipoffTypeSwindle;

  @NonNull
  public final TextView tipoffTypeTort;

  @NonNull
  public final TextView tipoffTypeVilify;

  @NonNull
  public final TextView tipoffTypeViolent;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityTipoffBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText tipoffContent, @NonNull Button tipoffSubmit,
      @NonNull TextView tipoffTypeDiscrimination, @NonNull TextView tipoffTypeFalse,
      @NonNull TextView tipoffTypeGambling, @NonNull TextView tipoffTypeOther,
      @NonNull TextView tipoffTypeSwindle, @NonNull TextView tipoffTypeTort,
      @NonNull TextView tipoffTypeVilify, @NonNull TextView tipoffTypeViolent) {
    this.rootView = rootView;
    this.tipoffContent = tipoffContent;
    this.tipoffSubmit = tipoffSubmit;
    this.tipoffTypeDiscrimination = tipoffTypeDiscrimination;
    this.tipoffTypeFalse = tipoffTypeFalse;
    this.tipoffTypeGambling = tipoffTypeGambling;
    this.tipoffTypeOther = tipoffTypeOther;
    this.tipoffTypeSwindle = tipoffTypeSwindle;
    this.tipoffTypeTort = tipoffTypeTort;
    this.tipoffTypeVilify = tipoffTypeVilify;
    this.tipoffTypeViolent = tipoffTypeViolent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTipoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_tipoff, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it; the one-argument
    // inflate passes null and false, so it never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipoffBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in field order, so the reported id is the first missing one: if tipoff_content
    // exists but tipoff_submit does not, id holds R.id.tipoff_submit at the break and the
    // remaining eight are never searched.
    missingId: {
      id = R.id.tipoff_content;
      EditText tipoffContent = ViewBindings.findChildViewById(rootView, id);
      if (tipoffContent == null) {
        break missingId;
      }

      id = R.id.tipoff_submit;
      Button tipoffSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tipoffSubmit == null) {
        break missingId;
      }

      id = R.id.tipoff_type_discrimination;
      TextView tipoffTypeDiscrimination = ViewBindings.findChildViewById(rootView, id);
      if (tipoffTypeDiscrimination == null) {
        break missingId;
      }

      id = R.id.tipoff_type_false;
      TextView tipoffTypeFalse = ViewBindings.findChildViewById(rootView, id);
      if (tipoffTypeFalse == null) {
        break missingId;
      }

      id = R.id.tipoff_type_gambling;
      TextView tipoffTypeGambling = ViewBindings.findChildViewById(rootView, id);
      if (tipoffTypeGambling == null) {
        break missingId;
      }

      id = R.id.tipoff_type_other;
      TextView tipoffTypeOther = ViewBindings.findChildViewById(rootView, id);
      if (tipoffTypeOther == null) {
        break missingId;
      }

      id = R.id.tipoff_type_swindle;
      TextView tipoffTypeSwindle = ViewBindings.findChildViewById(rootView, id);
      if (tipoffTypeSwindle == null) {
        break missingId;
      }

      id = R.id.tipoff_type_tort;
      TextView tipoffTypeTort = ViewBindings.findChildViewById(rootView, id);
      if (tipoffTypeTort == null) {
        break missingId;
      }

      id = R.id.tipoff_type_vilify;
      TextView tipoffTypeVilify = ViewBindings.findChildViewById(rootView, id);
      if (tipoffTypeVilify == null) {
        break missingId;
      }

      id = R.id.tipoff_type_violent;
      TextView tipoffTypeViolent = ViewBindings.findChildViewById(rootView, id);
      if (tipoffTypeViolent == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast comes last, so a root of another
      // type fails with a ClassCastException rather than a missing-view error.
      return new ActivityTipoffBinding((NestedScrollView) rootView, tipoffContent, tipoffSubmit,
          tipoffTypeDiscrimination, tipoffTypeFalse, tipoffTypeGambling, tipoffTypeOther,
          tipoffTypeSwindle, tipoffTypeTort, tipoffTypeVilify, tipoffTypeViolent);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message ends in
    // something like id/tipoff_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

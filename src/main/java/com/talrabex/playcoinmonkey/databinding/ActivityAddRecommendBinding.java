/*
 * Gives typed access to the three views of the activity_add_recommend layout: two text inputs and
 * an image. Both inflate overloads lead to bind, which finds each child by id under the root and
 * either builds the binding or throws, naming the first missing id. getRoot returns the root
 * LinearLayout that bind cast the passed view to.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityAddRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addRecommendEdit;

  @NonNull
  public final ImageView addRecommendImg;

  @NonNull
  public final EditText addRecommendTitle;

  private ActivityAddRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addRecommendEdit, @NonNull ImageView addRecommendImg,
      @NonNull EditText addRecommendTitle) {
    this.rootView = rootView;
    this.addRecommendEdit = addRecommendEdit;
    this.addRecommendImg = addRecommendImg;
    this.addRecommendTitle = addRecommendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. Attaching, when asked
    // for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order edit, img, title, and id always holds the id being sought. So the
    // exception after the block reports the first absent view, even if later ones are missing too.
    missingId: {
      id = R.id.add_recommend_edit;
      EditText addRecommendEdit = ViewBindings.findChildViewById(rootView, id);
      if (addRecommendEdit == null) {
        break missingId;
      }

      id = R.id.add_recommend_img;
      ImageView addRecommendImg = ViewBindings.findChildViewById(rootView, id);
      if (addRecommendImg == null) {
        break missingId;
      }

      id = R.id.add_recommend_title;
      EditText addRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (addRecommendTitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws a ClassCastException if bind is given a root of
      // another type.
      return new ActivityAddRecommendBinding((LinearLayout) rootView, addRecommendEdit,
          addRecommendImg, addRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the post-writing layout, rooted at a RelativeLayout, to six views: two ImageViews, a
 * TextView, a RelativeLayout top bar and two EditTexts. inflate turns the layout into views and
 * gives the root to bind. bind searches for the six IDs in a fixed order and stops at the first
 * one that is absent. The fields are public final references set only by the private constructor,
 * so callers read views directly off the binding.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

/**
 * 发帖
 */
public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView postBack;

  @NonNull
  public final ImageView postImg;

  @NonNull
  public final TextView postPost;

  @NonNull
  public final RelativeLayout postTop;

  /**
   * There are two separate EditText fields: writeEdit comes from write_edit and writeEditTitle
   * from write_edit_title.
   */
  @NonNull
  public final EditText writeEdit;

  @NonNull
  public final EditText writeEditTitle;

  private ActivityPostBinding(@NonNull RelativeLayout rootView, @NonNull ImageView postBack,
      @NonNull ImageView postImg, @NonNull TextView postPost, @NonNull RelativeLayout postTop,
      @NonNull EditText writeEdit, @NonNull EditText writeEditTitle) {
    this.rootView = rootView;
    this.postBack = postBack;
    this.postImg = postImg;
    this.postPost = postPost;
    this.postTop = postTop;
    this.writeEdit = writeEdit;
    this.writeEditTitle = writeEditTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; whether the root joins it is
    // decided afterwards by attachToParent.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which ID is reported: with post_img and write_edit both absent, the
    // break happens at post_img, and that name is thrown.
    missingId: {
      id = R.id.post_back;
      ImageView postBack = ViewBindings.findChildViewById(rootView, id);
      if (postBack == null) {
        break missingId;
      }

      id = R.id.post_img;
      ImageView postImg = ViewBindings.findChildViewById(rootView, id);
      if (postImg == null) {
        break missingId;
      }

      id = R.id.post_post;
      TextView postPost = ViewBindings.findChildViewById(rootView, id);
      if (postPost == null) {
        break missingId;
      }

      id = R.id.post_top;
      RelativeLayout postTop = ViewBindings.findChildViewById(rootView, id);
      if (postTop == null) {
        break missingId;
      }

      id = R.id.write_edit;
      EditText writeEdit = ViewBindings.findChildViewById(rootView, id);
      if (writeEdit == null) {
        break missingId;
      }

      id = R.id.write_edit_title;
      EditText writeEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (writeEditTitle == null) {
        break missingId;
      }

      return new ActivityPostBinding((RelativeLayout) rootView, postBack, postImg, postPost,
          postTop, writeEdit, writeEditTitle);
    }
    // The message joins a fixed prefix with the full resource name, for example one ending in
    // id/post_top when only the top bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

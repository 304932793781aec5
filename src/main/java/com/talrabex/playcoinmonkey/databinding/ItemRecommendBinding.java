/*
 * Holds typed references into the item_recommend layout: a LinearLayout root containing an account
 * container, an image, and text views for content, name, time and title. Callers reach it through
 * inflate, which builds the tree from the layout resource, or through bind on a tree built
 * elsewhere. Both routes end in bind, which resolves all six children by id and creates the
 * binding only when each one is found. The fields are public and final, so holders of the binding
 * can fill the views in directly.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ItemRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout rather than a single widget, so it is a container whose own children are not
   * bound here.
   */
  @NonNull
  public final LinearLayout itemRecommentAccount;

  @NonNull
  public final TextView itemRecommentContent;

  @NonNull
  public final ImageView itemRecommentImg;

  @NonNull
  public final TextView itemRecommentName;

  @NonNull
  public final TextView itemRecommentTime;

  @NonNull
  public final TextView itemRecommentTitle;

  /**
   * Only bind calls this, with all six views already checked to be non-null.
   */
  private ItemRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRecommentAccount, @NonNull TextView itemRecommentContent,
      @NonNull ImageView itemRecommentImg, @NonNull TextView itemRecommentName,
      @NonNull TextView itemRecommentTime, @NonNull TextView itemRecommentTitle) {
    this.rootView = rootView;
    this.itemRecommentAccount = itemRecommentAccount;
    this.itemRecommentContent = itemRecommentContent;
    this.itemRecommentImg = itemRecommentImg;
    this.itemRecommentName = itemRecommentName;
    this.itemRecommentTime = itemRecommentTime;
    this.itemRecommentTitle = itemRecommentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes attachToRoot false, so parent gives layout parameters without taking the
   * view. addView then attaches the root only when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order account, content, img, name, time, title and stops at the first one
   * not found, so with img and title both absent the message names img. The root cast requires a
   * LinearLayout.
   */
  @NonNull
  public static ItemRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the id that failed, skipping the return.
    missingId: {
      id = R.id.item_recomment_account;
      LinearLayout itemRecommentAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommentAccount == null) {
        break missingId;
      }

      id = R.id.item_recomment_content;
      TextView itemRecommentContent = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommentContent == null) {
        break missingId;
      }

      id = R.id.item_recomment_img;
      ImageView itemRecommentImg = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommentImg == null) {
        break missingId;
      }

      id = R.id.item_recomment_name;
      TextView itemRecommentName = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommentName == null) {
        break missingId;
      }

      id = R.id.item_recomment_time;
      TextView itemRecommentTime = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommentTime == null) {
        break missingId;
      }

      id = R.id.item_recomment_title;
      TextView itemRecommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommentTitle == null) {
        break missingId;
      }

      return new ItemRecommendBinding((LinearLayout) rootView, itemRecommentAccount,
          itemRecommentContent, itemRecommentImg, itemRecommentName, itemRecommentTime,
          itemRecommentTitle);
    }
    // getResourceName converts that id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

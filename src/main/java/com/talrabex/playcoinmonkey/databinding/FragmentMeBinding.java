/*
 * Holds typed references to the ten id-bearing views of the fragment_me layout, under a
 * LinearLayout root, so callers can use them without their own findViewById calls. Both inflate
 * overloads build the view tree from R.layout.fragment_me and pass its root to bind. bind looks up
 * each required id in alphabetical order of id name. It either builds the holder with every field
 * set or throws, naming the first id it could not find. A built holder never changes, and getRoot
 * returns the same root view it was bound from.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * The view that bind received, kept as the LinearLayout it was cast to; getRoot returns this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View meBgTop;

  @NonNull
  public final TextView meCollectNum;

  @NonNull
  public final ImageView meIcon;

  @NonNull
  public final ListView meList;

  @NonNull
  public final TextView meMail;

  @NonNull
  public final LinearLayout meMyCollect;

  @NonNull
  public final LinearLayout meMyPosts;

  @NonNull
  public final TextView meNickname;

  @NonNull
  public final TextView mePostNum;

  @NonNull
  public final RelativeLayout myAccountDetail;

  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull View meBgTop,
      @NonNull TextView meCollectNum, @NonNull ImageView meIcon, @NonNull ListView meList,
      @NonNull TextView meMail, @NonNull LinearLayout meMyCollect,
      @NonNull LinearLayout meMyPosts, @NonNull TextView meNickname, @NonNull TextView mePostNum,
      @NonNull RelativeLayout myAccountDetail) {
    this.rootView = rootView;
    this.meBgTop = meBgTop;
    this.meCollectNum = meCollectNum;
    this.meIcon = meIcon;
    this.meList = meList;
    this.meMail = meMail;
    this.meMyCollect = meMyCollect;
    this.meMyPosts = meMyPosts;
    this.meNickname = meNickname;
    this.mePostNum = mePostNum;
    this.myAccountDetail = myAccountDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated with no parent to supply layout params and is
    // attached to nothing, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent only supplies
    // layout params for the root, and addView below does the attaching, so this call returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // A null result breaks out of this labelled block, so the lines after it run only on failure.
    // For example, if me_icon is absent, me_bg_top and me_collect_num have already been found and
    // are discarded, and the message names me_icon.
    missingId: {
      id = R.id.me_bg_top;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns the match cast to the declared type.
      View meBgTop = ViewBindings.findChildViewById(rootView, id);
      if (meBgTop == null) {
        break missingId;
      }

      id = R.id.me_collect_num;
      TextView meCollectNum = ViewBindings.findChildViewById(rootView, id);
      if (meCollectNum == null) {
        break missingId;
      }

      id = R.id.me_icon;
      ImageView meIcon = ViewBindings.findChildViewById(rootView, id);
      if (meIcon == null) {
        break missingId;
      }

      id = R.id.me_list;
      ListView meList = ViewBindings.findChildViewById(rootView, id);
      if (meList == null) {
        break missingId;
      }

      id = R.id.me_mail;
      TextView meMail = ViewBindings.findChildViewById(rootView, id);
      if (meMail == null) {
        break missingId;
      }

      id = R.id.me_my_collect;
      LinearLayout meMyCollect = ViewBindings.findChildViewById(rootView, id);
      if (meMyCollect == null) {
        break missingId;
      }

      id = R.id.me_my_posts;
      LinearLayout meMyPosts = ViewBindings.findChildViewById(rootView, id);
      if (meMyPosts == null) {
        break missingId;
      }

      id = R.id.me_nickname;
      TextView meNickname = ViewBindings.findChildViewById(rootView, id);
      if (meNickname == null) {
        break missingId;
      }

      id = R.id.me_post_num;
      TextView mePostNum = ViewBindings.findChildViewById(rootView, id);
      if (mePostNum == null) {
        break missingId;
      }

      id = R.id.my_account_detail;
      RelativeLayout myAccountDetail = ViewBindings.findChildViewById(rootView, id);
      if (myAccountDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, for
      // example the root of some other layout.
      return new FragmentMeBinding((LinearLayout) rootView, meBgTop, meCollectNum, meIcon, meList,
          meMail, meMyCollect, meMyPosts, meNickname, mePostNum, myAccountDetail);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // ":id/me_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // No holder is created on this path, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

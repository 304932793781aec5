/*
 * Wraps the account screen's layout, activity_account, so callers get typed references to its nine
 * child views instead of looking each one up by id. A caller either inflates the layout with one
 * of the two inflate overloads or passes an already inflated root to bind. Both paths end in bind,
 * which looks up every required view and throws if any is absent. All view fields are final and
 * are set once by the private constructor, so every reference is resolved before a caller can read
 * it. getRoot returns the top LinearLayout, for use as the screen's content view.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the passed view to LinearLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountAccountTv;

  @NonNull
  public final ImageView accountBack;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ImageView accountImgArrow;

  @NonNull
  public final ImageView accountMailArrow;

  @NonNull
  public final RelativeLayout accountModifyIcon;

  @NonNull
  public final RelativeLayout accountModifyNickname;

  @NonNull
  public final ImageView accountNicknameArrow;

  @NonNull
  public final TextView accountNicknameTv;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the argument order
   * must match the call at the end of bind.
   */
  private ActivityAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountAccountTv, @NonNull ImageView accountBack,
      @NonNull ImageView accountIcon, @NonNull ImageView accountImgArrow,
      @NonNull ImageView accountMailArrow, @NonNull RelativeLayout accountModifyIcon,
      @NonNull RelativeLayout accountModifyNickname, @NonNull ImageView accountNicknameArrow,
      @NonNull TextView accountNicknameTv) {
    this.rootView = rootView;
    this.accountAccountTv = accountAccountTv;
    this.accountBack = accountBack;
    this.accountIcon = accountIcon;
    this.accountImgArrow = accountImgArrow;
    this.accountMailArrow = accountMailArrow;
    this.accountModifyIcon = accountModifyIcon;
    this.accountModifyNickname = accountModifyNickname;
    this.accountNicknameArrow = accountNicknameArrow;
    this.accountNicknameTv = accountNicknameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterward, so the inflater returns
    // the layout's own root rather than the parent; bind needs that root to find the children.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // that was not found. The checks run in field order, so if both account_back and account_icon
    // are missing, the message names account_back.
    missingId: {
      id = R.id.account_account_tv;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent or rootView is not a ViewGroup.
      TextView accountAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (accountAccountTv == null) {
        break missingId;
      }

      id = R.id.account_back;
      ImageView accountBack = ViewBindings.findChildViewById(rootView, id);
      if (accountBack == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_img_arrow;
      ImageView accountImgArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountImgArrow == null) {
        break missingId;
      }

      id = R.id.account_mail_arrow;
      ImageView accountMailArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountMailArrow == null) {
        break missingId;
      }

      id = R.id.account_modify_icon;
      RelativeLayout accountModifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountModifyIcon == null) {
        break missingId;
      }

      id = R.id.account_modify_nickname;
      RelativeLayout accountModifyNickname = ViewBindings.findChildViewById(rootView, id);
      if (accountModifyNickname == null) {
        break missingId;
      }

      id = R.id.account_nickname_arrow;
      ImageView accountNicknameArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountNicknameArrow == null) {
        break missingId;
      }

      id = R.id.account_nickname_tv;
      TextView accountNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNicknameTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityAccountBinding((LinearLayout) rootView, accountAccountTv, accountBack,
          accountIcon, accountImgArrow, accountMailArrow, accountModifyIcon, accountModifyNickname,
          accountNicknameArrow, accountNicknameTv);
    }
    // getResourceName turns the numeric id into the resource's full name for the message; if
    // account_icon is the first view missing, that name ends in id/account_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

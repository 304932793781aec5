/*
 * Binds the listitem_ad_native_express layout, a RelativeLayout root with one FrameLayout child,
 * and exposes that child as a field. inflate builds the tree and calls bind, which returns the
 * binding only if the child is found and otherwise throws an error naming its id.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ListitemAdNativeExpressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FrameLayout, so it is a container; this binding adds nothing to it.
   */
  @NonNull
  public final FrameLayout ivListitemExpress;

  private ListitemAdNativeExpressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ivListitemExpress) {
    this.rootView = rootView;
    this.ivListitemExpress = ivListitemExpress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAdNativeExpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root joins parent only through the addView below, and only when attachToParent is true, so
   * parent may be null only when that flag is false.
   */
  @NonNull
  public static ListitemAdNativeExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_ad_native_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, any failure names iv_listitem_express. The root must be a RelativeLayout
   * for the cast.
   */
  @NonNull
  public static ListitemAdNativeExpressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_listitem_express;
      FrameLayout ivListitemExpress = ViewBindings.findChildViewById(rootView, id);
      if (ivListitemExpress == null) {
        break missingId;
      }

      return new ListitemAdNativeExpressBinding((RelativeLayout) rootView, ivListitemExpress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

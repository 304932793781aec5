/*
 * Holds references to two LinearLayouts and a ShimmerLayout from the item_home_ads layout, under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind returns a holder
 * only when all three ids resolve, in alphabetical order of id name, and otherwise throws, naming
 * the first one missing.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class ItemHomeAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id item_home_ads, not rootView itself; findChildViewById never matches the
   * root, so this id must sit on a descendant.
   */
  @NonNull
  public final LinearLayout itemHomeAds;

  @NonNull
  public final LinearLayout itemHomeGujia;

  @NonNull
  public final ShimmerLayout shimmer;

  /**
   * Private; only bind builds instances, after all three lookups succeeded.
   */
  private ItemHomeAdsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemHomeAds,
      @NonNull LinearLayout itemHomeGujia, @NonNull ShimmerLayout shimmer) {
    this.rootView = rootView;
    this.itemHomeAds = itemHomeAds;
    this.itemHomeGujia = itemHomeGujia;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching is done below by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAdsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Example: if only shimmer is missing, both LinearLayout lookups succeed and id holds
    // R.id.shimmer when the block is left.
    missingId: {
      id = R.id.item_home_ads;
      LinearLayout itemHomeAds = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeAds == null) {
        break missingId;
      }

      id = R.id.item_home_gujia;
      LinearLayout itemHomeGujia = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeGujia == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemHomeAdsBinding((LinearLayout) rootView, itemHomeAds, itemHomeGujia, shimmer);
    }
    // Name in package:type/entry form, for example ending ":id/shimmer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

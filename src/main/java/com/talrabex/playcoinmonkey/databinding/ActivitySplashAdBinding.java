/*
 * Binds the splash ad layout, whose root itself is the only bound view. bind does no id lookups:
 * it checks for a null root and then stores the same LinearLayout as both the root and splashAds.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrabex.playcoinmonkey.R;

public final class ActivitySplashAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind passes the root for both, so changes made through
     * either reference affect one view.
     */
    @NonNull
    public final LinearLayout splashAds;

    private ActivitySplashAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout splashAds) {
        this.rootView = rootView;
        this.splashAds = splashAds;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashAdBinding bind(@NonNull View rootView) {
        // Explicit null check because no lookup runs on rootView here. Without it, a null root
        // would only surface later, when it is first used.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Cast of the root itself; if the layout's top element is not a LinearLayout, this throws
        // ClassCastException.
        LinearLayout splashAds = (LinearLayout) rootView;

        return new ActivitySplashAdBinding((LinearLayout) rootView, splashAds);
    }
}

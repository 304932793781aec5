/*
 * Binds the publish layout's three views, publish_accept, publish_bottom and publish_cancel, to
 * typed fields under a RelativeLayout root. inflate builds the layout and passes its root to bind.
 * bind looks up each id in turn and throws with the first missing id's resource name. Otherwise it
 * constructs the binding around the cast root.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityPublishBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView publishAccept;

    @NonNull
    public final LinearLayout publishBottom;

    @NonNull
    public final TextView publishCancel;

    /**
     * Private so that only bind, after its null checks, can create instances. The two TextView
     * parameters are positional, so their order here and in bind must agree.
     */
    private ActivityPublishBinding(@NonNull RelativeLayout rootView, @NonNull TextView publishAccept,
                                   @NonNull LinearLayout publishBottom, @NonNull TextView publishCancel) {
        this.rootView = rootView;
        this.publishAccept = publishAccept;
        this.publishBottom = publishBottom;
        this.publishCancel = publishCancel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the new root, not parent, comes back. It is added to
     * parent afterwards only when attachToParent is true.
     */
    @NonNull
    public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPublishBinding bind(@NonNull View rootView) {
        int id;
        // Any failed check drops out of this block to the throw, with id holding the last id
        // tried. For example, if publish_bottom is missing, the message names publish_bottom, and
        // publish_cancel is never looked up.
        missingId:
        {
            id = R.id.publish_accept;
            TextView publishAccept = ViewBindings.findChildViewById(rootView, R.id.publish_accept);
            if (publishAccept != null) {
                id = R.id.publish_bottom;
                LinearLayout publishBottom = ViewBindings.findChildViewById(rootView, R.id.publish_bottom);
                if (publishBottom != null) {
                    id = R.id.publish_cancel;
                    TextView publishCancel = ViewBindings.findChildViewById(rootView, R.id.publish_cancel);
                    if (publishCancel != null) {
                        // Reached only when all three lookups succeeded. The root must be a
                        // RelativeLayout or this cast throws ClassCastException.
                        return new ActivityPublishBinding((RelativeLayout) rootView, publishAccept,
                                publishBottom, publishCancel);
                    }
                }
            }
        }
        // Converts the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

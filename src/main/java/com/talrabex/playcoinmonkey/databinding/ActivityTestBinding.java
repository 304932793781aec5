/*
 * Binds the test layout's one ListView, id list, under a LinearLayout root. inflate builds the
 * layout and passes its root to bind. bind looks up list, throws with that id's resource name if
 * it is absent, and otherwise casts the root and constructs the binding.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only child view bound. It must be a ListView or a subclass under the id list, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ListView list;

    private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull ListView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the new root is returned; it is added to parent only when
     * attachToParent is true.
     */
    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        int id;
        // Unlike the other bindings, id is set only on the failure path, just before break. That
        // is enough here because there is a single lookup, so the throw below always sees id
        // assigned.
        missingId:
        {
            ListView list = ViewBindings.findChildViewById(rootView, R.id.list);
            if (list == null) {
                id = R.id.list;
                break missingId;
            }

            // Reached only when list was found. The root must be a LinearLayout for this cast.
            return new ActivityTestBinding((LinearLayout) rootView, list);
        }

        // The only id that can fail is list, so the message always names that one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

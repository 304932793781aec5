/*
 * Binds the sign layout's checkbox, email field, two password fields and submit button to typed
 * fields under a NestedScrollView root. inflate builds the layout and passes its root to bind.
 * bind looks up the five ids in order, from sign_cb to sign_sign, and throws with the name of the
 * first one it cannot find. Otherwise it casts the root and builds the binding.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

public final class ActivitySignBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CheckBox signCb;

    @NonNull
    public final EditText signEmail;

    /**
     * signPassword and signPassword2 are both EditText and are told apart only by their ids,
     * sign_password and sign_password2.
     */
    @NonNull
    public final EditText signPassword;

    @NonNull
    public final EditText signPassword2;

    @NonNull
    public final Button signSign;

    /**
     * Private; bind passes the views in this order. The three EditText parameters are positional,
     * so reordering them here without changing bind would bind email and password fields to the
     * wrong views.
     */
    private ActivitySignBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox signCb,
                                @NonNull EditText signEmail, @NonNull EditText signPassword,
                                @NonNull EditText signPassword2, @NonNull Button signSign) {
        this.rootView = rootView;
        this.signCb = signCb;
        this.signEmail = signEmail;
        this.signPassword = signPassword;
        this.signPassword2 = signPassword2;
        this.signSign = signSign;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is false during inflation so that the inflated root, not parent, is what bind
     * receives. Adding to parent happens afterwards if requested.
     */
    @NonNull
    public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignBinding bind(@NonNull View rootView) {
        int id;
        // Any failed check falls out of this block with id holding the id just tried; for example,
        // a missing sign_password2 is named in the exception, and sign_sign is never looked up.
        missingId:
        {
            id = R.id.sign_cb;
            CheckBox signCb = ViewBindings.findChildViewById(rootView, R.id.sign_cb);
            if (signCb != null) {
                id = R.id.sign_email;
                EditText signEmail = ViewBindings.findChildViewById(rootView, R.id.sign_email);
                if (signEmail != null) {
                    id = R.id.sign_password;
                    EditText signPassword = ViewBindings.findChildViewById(rootView, R.id.sign_password);
                    if (signPassword != null) {
                        id = R.id.sign_password2;
                        EditText signPassword2 = ViewBindings.findChildViewById(rootView, R.id.sign_password2);
                        if (signPassword2 != null) {
                            id = R.id.sign_sign;
                            Button signSign = ViewBindings.findChildViewById(rootView, R.id.sign_sign);
                            if (signSign != null) {
                                // Reached only once all five views were found. The root must be a
                                // NestedScrollView for the cast to succeed.
                                return new ActivitySignBinding((NestedScrollView) rootView, signCb, signEmail,
                                        signPassword, signPassword2, signSign);
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id to its resource name so the message says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the search layout's list, refresh container and search box to typed fields under a
 * LinearLayout root. inflate builds the layout and passes the root to bind, which looks up
 * search_list, search_refresh and search_search_view in that order. It throws with the first
 * missing id's name, or casts the root and constructs the binding.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView searchList;

    @NonNull
    public final SmartRefreshLayout searchRefresh;

    /**
     * This is the AppCompat SearchView, not android.widget.SearchView, so the layout must declare
     * the androidx class under search_search_view or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final SearchView searchSearchView;

    /**
     * Private, so only bind creates instances, and only after all three lookups are non-null.
     */
    private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ListView searchList,
                                  @NonNull SmartRefreshLayout searchRefresh, @NonNull SearchView searchSearchView) {
        this.rootView = rootView;
        this.searchList = searchList;
        this.searchRefresh = searchRefresh;
        this.searchSearchView = searchSearchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the new root comes back. It is added to parent only if
     * attachToParent is true.
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup exits this block with id set to the id just tried; for example, a
        // missing search_refresh is reported by name, and search_search_view is not searched.
        missingId:
        {
            id = R.id.search_list;
            ListView searchList = ViewBindings.findChildViewById(rootView, R.id.search_list);
            if (searchList != null) {
                id = R.id.search_refresh;
                SmartRefreshLayout searchRefresh = ViewBindings.findChildViewById(rootView, R.id.search_refresh);
                if (searchRefresh != null) {
                    id = R.id.search_search_view;
                    SearchView searchSearchView = ViewBindings.findChildViewById(rootView, R.id.search_search_view);
                    if (searchSearchView != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        return new ActivitySearchBinding((LinearLayout) rootView, searchList,
                                searchRefresh, searchSearchView);
                    }
                }
            }
        }
        // Resolves the missing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the recommend detail layout's nine views to typed fields under a NestedScrollView root.
 * inflate builds the layout from its resource and hands the root to bind. bind looks up the ids in
 * a fixed order, from linearLayout to recommend_detail_title, and stops at the first absent one,
 * throwing with its resource name. When all are present, bind casts the root and constructs the
 * binding, whose fields refer to the same view instances that are in the hierarchy.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

/**
 * The field set has the same shape as the post detail binding's header part: back, banner,
 * content, icon, image, nickname, time and title. It has no comment list, edit box or refresh
 * views, so code that works with both screens cannot treat this binding as the other one.
 */
public final class ActivityRecommendDetailBinding implements ViewBinding {
    /**
     * The root is a NestedScrollView, so the whole screen scrolls as one. bind's cast fails with
     * ClassCastException if the layout's top element is another type.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Shares the id name linearLayout with the post detail layout. Within each binding, the id
     * refers to the view in that binding's own layout only.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Must be an ImageView or a subclass in the layout, since the lookup's result is assigned to
     * this type in bind.
     */
    @NonNull
    public final ImageView recommendDetailBack;

    @NonNull
    public final LinearLayout recommendDetailBanner;

    @NonNull
    public final TextView recommendDetailContent;

    @NonNull
    public final ImageView recommendDetailIcon;

    @NonNull
    public final ImageView recommendDetailImg;

    @NonNull
    public final TextView recommendDetailNickname;

    @NonNull
    public final TextView recommendDetailTime;

    @NonNull
    public final TextView recommendDetailTitle;

    /**
     * Private; bind is the only caller and passes the views in this exact order. Several
     * parameters share a type (three ImageViews, four TextViews), so a swapped argument would
     * compile and silently bind the wrong view.
     */
    private ActivityRecommendDetailBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout linearLayout,
                                           @NonNull ImageView recommendDetailBack, @NonNull LinearLayout recommendDetailBanner,
                                           @NonNull TextView recommendDetailContent, @NonNull ImageView recommendDetailIcon,
                                           @NonNull ImageView recommendDetailImg, @NonNull TextView recommendDetailNickname,
                                           @NonNull TextView recommendDetailTime, @NonNull TextView recommendDetailTitle) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.recommendDetailBack = recommendDetailBack;
        this.recommendDetailBanner = recommendDetailBanner;
        this.recommendDetailContent = recommendDetailContent;
        this.recommendDetailIcon = recommendDetailIcon;
        this.recommendDetailImg = recommendDetailImg;
        this.recommendDetailNickname = recommendDetailNickname;
        this.recommendDetailTime = recommendDetailTime;
        this.recommendDetailTitle = recommendDetailTitle;
    }

    /**
     * Returns the same NestedScrollView that bind received, typed precisely so callers need no
     * cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given a parent's layout params.
     */
    @NonNull
    public static ActivityRecommendDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent, when given, only supplies layout params during inflation. Attaching is a separate
     * step controlled by attachToParent.
     */
    @NonNull
    public static ActivityRecommendDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Attach is false here so that LayoutInflater returns the inflated root, which bind needs,
        // instead of parent.
        View root = inflater.inflate(R.layout.activity_recommend_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any root whose subtree contains all nine ids. Each success nests one level deeper,
     * so the constructor call is reached only when none of the nine lookups returned null.
     */
    @NonNull
    public static ActivityRecommendDetailBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block that every failed check falls out of. The code after it then reports the
        // id set just before the failing lookup; for example, a missing recommend_detail_img
        // leaves id equal to R.id.recommend_detail_img.
        missingId:
        {
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
            if (linearLayout != null) {
                id = R.id.recommend_detail_back;
                ImageView recommendDetailBack = ViewBindings.findChildViewById(rootView, R.id.recommend_detail_back);
                if (recommendDetailBack != null) {
                    id = R.id.recommend_detail_banner;
                    LinearLayout recommendDetailBanner = ViewBindings.findChildViewById(rootView, R.id.recommend_detail_banner);
                    if (recommendDetailBanner != null) {
                        id = R.id.recommend_detail_content;
                        TextView recommendDetailContent = ViewBindings.findChildViewById(rootView, R.id.recommend_detail_content);
                        if (recommendDetailContent != null) {
                            id = R.id.recommend_detail_icon;
                            ImageView recommendDetailIcon = ViewBindings.findChildViewById(rootView, R.id.recommend_detail_icon);
                            if (recommendDetailIcon != null) {
                                id = R.id.recommend_detail_img;
                                ImageView recommendDetailImg = ViewBindings.findChildViewById(rootView, R.id.recommend_detail_img);
                                if (recommendDetailImg != null) {
                                    id = R.id.recommend_detail_nickname;
                                    TextView recommendDetailNickname = ViewBindings.findChildViewById(rootView, R.id.recommend_detail_nickname);
                                    if (recommendDetailNickname != null) {
                                        id = R.id.recommend_detail_time;
                                        TextView recommendDetailTime = ViewBindings.findChildViewById(rootView, R.id.recommend_detail_time);
                                        if (recommendDetailTime != null) {
                                            id = R.id.recommend_detail_title;
                                            TextView recommendDetailTitle = ViewBindings.findChildViewById(rootView, R.id.recommend_detail_title);
                                            if (recommendDetailTitle != null) {
                                                // Root cast happens only after all child lookups
                                                // pass, so a layout that both lacks an id and has
                                                // the wrong root type reports the missing id.
                                                return new ActivityRecommendDetailBinding((NestedScrollView) rootView,
                                                        linearLayout, recommendDetailBack, recommendDetailBanner,
                                                        recommendDetailContent, recommendDetailIcon, recommendDetailImg,
                                                        recommendDetailNickname, recommendDetailTime, recommendDetailTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing numeric id into its package:type/entry name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id, in lookup order, is reported, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the post detail layout, so callers never look them up by
 * id themselves. Either inflate method builds the layout and passes its root to bind. bind
 * searches below that root for twenty-three required ids in a fixed order and stops at the first
 * one it cannot find, throwing with that id's resource name. Only when every lookup succeeds does
 * bind cast the root to RelativeLayout and call the private constructor, which only stores the
 * references. Each field therefore points at the same view instance that sits in the inflated
 * hierarchy.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.view.CommentExpandableListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPostDetailBinding implements ViewBinding {
    /**
     * Root returned by getRoot. It is the exact view handed to bind, narrowed by a cast, so a
     * layout whose top element is not a RelativeLayout makes bind fail with ClassCastException
     * rather than the missing-id exception.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * First view bind looks up. If it is absent, no other id is tried and the exception names this
     * id.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout postDetailAdminButton;

    /**
     * Found under the id post_detail_back. It is typed ImageView, so the layout element with that
     * id must be an ImageView or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageView postDetailBack;

    /**
     * Both this field and postDetailFrozen are Buttons. Each must match its own id in the layout;
     * swapping the ids there would bind each field to the other view.
     */
    @NonNull
    public final Button postDetailBanAccount;

    @NonNull
    public final LinearLayout postDetailBanner;

    @NonNull
    public final TextView postDetailCollect;

    /**
     * Typed EditText, not TextView like the neighbouring text fields, so the comment input element
     * in the layout must be an EditText or a subclass.
     */
    @NonNull
    public final EditText postDetailCommentEdit;

    @NonNull
    public final TextView postDetailContent;

    @NonNull
    public final Button postDetailFrozen;

    @NonNull
    public final ImageView postDetailIcon;

    @NonNull
    public final ImageView postDetailImg;

    @NonNull
    public final ImageView postDetailMore;

    @NonNull
    public final TextView postDetailNickname;

    @NonNull
    public final TextView postDetailPara;

    @NonNull
    public final TextView postDetailShare;

    @NonNull
    public final TextView postDetailTime;

    @NonNull
    public final TextView postDetailTitle;

    @NonNull
    public final RelativeLayout postDetailTop;

    @NonNull
    public final RelativeLayout postdetailBottom;

    /**
     * Typed as the app's own CommentExpandableListView, so the layout element with id
     * postdetail_comment_list must be that class or a subclass. A plain ExpandableListView there
     * would fail the cast in bind.
     */
    @NonNull
    public final CommentExpandableListView postdetailCommentList;

    @NonNull
    public final LinearLayout postdetailMsg;

    /**
     * A SmartRefreshLayout from the third-party refresh library; the layout must declare that
     * class under postdetail_refresh for bind to succeed.
     */
    @NonNull
    public final SmartRefreshLayout postdetailRefresh;

    /**
     * Last view bind looks up, so a missing postdetail_send is only reported once all twenty-two
     * earlier ids have been found.
     */
    @NonNull
    public final TextView postdetailSend;

    /**
     * Private so that instances come only from bind, which has already checked that every
     * reference is non-null. The argument order must match the call in bind exactly, because
     * several parameters share a type and a swap would not be caught.
     */
    private ActivityPostDetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linearLayout,
                                      @NonNull LinearLayout postDetailAdminButton, @NonNull ImageView postDetailBack,
                                      @NonNull Button postDetailBanAccount, @NonNull LinearLayout postDetailBanner,
                                      @NonNull TextView postDetailCollect, @NonNull EditText postDetailCommentEdit,
                                      @NonNull TextView postDetailContent, @NonNull Button postDetailFrozen,
                                      @NonNull ImageView postDetailIcon, @NonNull ImageView postDetailImg,
                                      @NonNull ImageView postDetailMore, @NonNull TextView postDetailNickname,
                                      @NonNull TextView postDetailPara, @NonNull TextView postDetailShare,
                                      @NonNull TextView postDetailTime, @NonNull TextView postDetailTitle,
                                      @NonNull RelativeLayout postDetailTop, @NonNull RelativeLayout postdetailBottom,
                                      @NonNull CommentExpandableListView postdetailCommentList,
                                      @NonNull LinearLayout postdetailMsg, @NonNull SmartRefreshLayout postdetailRefresh,
                                      @NonNull TextView postdetailSend) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.postDetailAdminButton = postDetailAdminButton;
        this.postDetailBack = postDetailBack;
        this.postDetailBanAccount = postDetailBanAccount;
        this.postDetailBanner = postDetailBanner;
        this.postDetailCollect = postDetailCollect;
        this.postDetailCommentEdit = postDetailCommentEdit;
        this.postDetailContent = postDetailContent;
        this.postDetailFrozen = postDetailFrozen;
        this.postDetailIcon = postDetailIcon;
        this.postDetailImg = postDetailImg;
        this.postDetailMore = postDetailMore;
        this.postDetailNickname = postDetailNickname;
        this.postDetailPara = postDetailPara;
        this.postDetailShare = postDetailShare;
        this.postDetailTime = postDetailTime;
        this.postDetailTitle = postDetailTitle;
        this.postDetailTop = postDetailTop;
        this.postdetailBottom = postdetailBottom;
        this.postdetailCommentList = postdetailCommentList;
        this.postdetailMsg = postdetailMsg;
        this.postdetailRefresh = postdetailRefresh;
        this.postdetailSend = postdetailSend;
    }

    /**
     * Gives callers the root to hand to setContentView or to a parent. It is the same object bind
     * received, not a copy.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent. Because parent is null and attachToParent is false, the
     * root gets no layout params from a parent and is not added anywhere.
     */
    @NonNull
    public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it supplies the layout params for the root. The root is added to
     * parent only if attachToParent is true. Either way the result is the binding for the newly
     * inflated root, never for parent.
     */
    @NonNull
    public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Always inflates with attach set to false, because with true LayoutInflater would return
        // parent instead of the new root. bind needs the new root to find the views and to cast
        // it.
        View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
        // Attaching is done by hand after inflation, so the root is already parent's child when
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree has the expected ids, not only one produced by inflate, so
     * an already-inflated hierarchy can be bound. Each successful lookup nests one level deeper,
     * so reaching the constructor means all twenty-three views were found.
     */
    @NonNull
    public static ActivityPostDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup currently being tried. On failure it is the id that was
        // missing.
        int id;
        missingId:
        {
            // id is assigned before each lookup rather than after a failure, so whichever check
            // fails leaves the right value behind.
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
            if (linearLayout != null) {
                id = R.id.post_detail_admin_button;
                LinearLayout postDetailAdminButton = ViewBindings.findChildViewById(rootView, R.id.post_detail_admin_button);
                if (postDetailAdminButton != null) {
                    id = R.id.post_detail_back;
                    ImageView postDetailBack = ViewBindings.findChildViewById(rootView, R.id.post_detail_back);
                    if (postDetailBack != null) {
                        id = R.id.post_detail_ban_account;
                        Button postDetailBanAccount = ViewBindings.findChildViewById(rootView, R.id.post_detail_ban_account);
                        if (postDetailBanAccount != null) {
                            id = R.id.post_detail_banner;
                            LinearLayout postDetailBanner = ViewBindings.findChildViewById(rootView, R.id.post_detail_banner);
                            if (postDetailBanner != null) {
                                id = R.id.post_detail_collect;
                                TextView postDetailCollect = ViewBindings.findChildViewById(rootView, R.id.post_detail_collect);
                                if (postDetailCollect != null) {
                                    id = R.id.post_detail_comment_edit;
                                    EditText postDetailCommentEdit = ViewBindings.findChildViewById(rootView, R.id.post_detail_comment_edit);
                                    if (postDetailCommentEdit != null) {
                                        id = R.id.post_detail_content;
                                        TextView postDetailContent = ViewBindings.findChildViewById(rootView, R.id.post_detail_content);
                                        if (postDetailContent != null) {
                                            id = R.id.post_detail_frozen;
                                            Button postDetailFrozen = ViewBindings.findChildViewById(rootView, R.id.post_detail_frozen);
                                            if (postDetailFrozen != null) {
                                                id = R.id.post_detail_icon;
                                                ImageView postDetailIcon = ViewBindings.findChildViewById(rootView, R.id.post_detail_icon);
                                                if (postDetailIcon != null) {
                                                    id = R.id.post_detail_img;
                                                    ImageView postDetailImg = ViewBindings.findChildViewById(rootView, R.id.post_detail_img);
                                                    if (postDetailImg != null) {
                                                        id = R.id.post_detail_more;
                                                        ImageView postDetailMore = ViewBindings.findChildViewById(rootView, R.id.post_detail_more);
                                                        if (postDetailMore != null) {
                                                            id = R.id.post_detail_nickname;
                                                            TextView postDetailNickname = ViewBindings.findChildViewById(rootView, R.id.post_detail_nickname);
                                                            if (postDetailNickname != null) {
                                                                id = R.id.post_detail_para;
                                                                TextView postDetailPara = ViewBindings.findChildViewById(rootView, R.id.post_detail_para);
                                                                if (postDetailPara != null) {
                                                                    id = R.id.post_detail_share;
                                                                    TextView postDetailShare = ViewBindings.findChildViewById(rootView, R.id.post_detail_share);
                                                                    if (postDetailShare != null) {
                                                                        id = R.id.post_detail_time;
                                                                        TextView postDetailTime = ViewBindings.findChildViewById(rootView, R.id.post_detail_time);
                                                                        if (postDetailTime != null) {
                                                                            id = R.id.post_detail_title;
                                                                            TextView postDetailTitle = ViewBindings.findChildViewById(rootView, R.id.post_detail_title);
                                                                            if (postDetailTitle != null) {
                                                                                id = R.id.post_detail_top;
                                                                                RelativeLayout postDetailTop = ViewBindings.findChildViewById(rootView, R.id.post_detail_top);
                                                                                if (postDetailTop != null) {
                                                                                    id = R.id.postdetail_bottom;
                                                                                    RelativeLayout postdetailBottom = ViewBindings.findChildViewById(rootView, R.id.postdetail_bottom);
                                                                                    if (postdetailBottom != null) {
                                                                                        id = R.id.postdetail_comment_list;
                                                                                        CommentExpandableListView postdetailCommentList = ViewBindings.findChildViewById(rootView, R.id.postdetail_comment_list);
                                                                                        if (postdetailCommentList != null) {
                                                                                            id = R.id.postdetail_msg;
                                                                                            LinearLayout postdetailMsg = ViewBindings.findChildViewById(rootView, R.id.postdetail_msg);
                                                                                            if (postdetailMsg != null) {
                                                                                                id = R.id.postdetail_refresh;
                                                                                                SmartRefreshLayout postdetailRefresh = ViewBindings.findChildViewById(rootView, R.id.postdetail_refresh);
                                                                                                if (postdetailRefresh != null) {
                                                                                                    id = R.id.postdetail_send;
                                                                                                    TextView postdetailSend = ViewBindings.findChildViewById(rootView, R.id.postdetail_send);
                                                                                                    if (postdetailSend != null) {
                                                                                                        // Reached only after every lookup returned a view.
                                                                                                        // The cast of rootView happens here, after the id
                                                                                                        // checks, so a wrong root type is reported only once
                                                                                                        // all the children exist.
                                                                                                        return new ActivityPostDetailBinding((RelativeLayout) rootView,
                                                                                                                linearLayout, postDetailAdminButton, postDetailBack,
                                                                                                                postDetailBanAccount, postDetailBanner, postDetailCollect,
                                                                                                                postDetailCommentEdit, postDetailContent, postDetailFrozen,
                                                                                                                postDetailIcon, postDetailImg, postDetailMore, postDetailNickname,
                                                                                                                postDetailPara, postDetailShare, postDetailTime, postDetailTitle,
                                                                                                                postDetailTop, postdetailBottom, postdetailCommentList,
                                                                                                                postdetailMsg, postdetailRefresh, postdetailSend);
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
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name in package:type/entry form, so the
        // message names the view the layout is missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the missing id's name. A layout missing several ids
        // reports only the first one in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

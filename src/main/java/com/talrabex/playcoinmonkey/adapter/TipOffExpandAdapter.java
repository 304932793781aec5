/*
 * Feeds an ExpandableListView with one group row per reported post and one child row per reason
 * under it. Groups and children are read directly from the list passed in, so changes to that list
 * only appear after the caller calls notifyDataSetChanged. Row views are reused through holder
 * objects kept in each view's tag. Taps on the two buttons of a group row go back to the caller's
 * ChildClick callbacks with the group position, and the caller decides what each tap does.
 */
package com.talrabex.playcoinmonkey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talrabex.playcoinmonkey.ChildClick;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.ManageTipOffBean;
import com.talrabex.playcoinmonkey.bean.ManageTipOffPostBean;
import com.talrabex.playcoinmonkey.bean.ManageTipOffReasonBean;

import java.util.List;

public class TipOffExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Kept by reference, so the caller's later edits are what the adapter reads. Every element
     * needs a non-null manageTipOffReasonBeanList, even an empty one, or child counting and lookup
     * throw.
     */
    private final List<ManageTipOffBean> manageTipOffBeanList;
    /**
     * Called with the tapped view and the group position when the row's frozen button is pressed.
     * The same button shows either the frozen or the thaw string.
     */
    private final ChildClick frozen;
    /**
     * Called the same way from the detail button, which is visible only for posts whose isTipoff
     * is true.
     */
    private final ChildClick viewDetail;

    public TipOffExpandAdapter(Context context, List<ManageTipOffBean> manageTipOffBeanList, ChildClick frozen, ChildClick viewDetail) {
        this.context = context;
        this.manageTipOffBeanList = manageTipOffBeanList;
        this.frozen              = frozen;
        this.viewDetail          = viewDetail;
    }

    @Override
    public int getGroupCount() {
        return manageTipOffBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty reason list gives a group row with no children under it.
        return manageTipOffBeanList.get(groupPosition).manageTipOffReasonBeanList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return manageTipOffBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return manageTipOffBeanList.get(groupPosition).manageTipOffReasonBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The post's id, so an expanded group follows its post when the list is reloaded.
        return manageTipOffBeanList.get(groupPosition).manageTipOffPostBean.id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    /**
     * True: group ids are post ids, and the list pairs each child's position with its post's id.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        final GroupHolder     groupHolder;
        ManageTipOffPostBean postBean = manageTipOffBeanList.get(groupPosition).manageTipOffPostBean;
        // A null view means there is no row to reuse, so one is inflated and its holder stored in
        // the tag. Otherwise the tag is cast to GroupHolder, which works because group views
        // handed back here were made by this branch.
        if (view == null){
            view        = LayoutInflater.from(context).inflate(R.layout.item_manage_tipoff_post, parent, false);
            groupHolder = new GroupHolder(view);
            view.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) view.getTag();
        }
        // Glide ties the request to the ImageView, so a reused row drops its earlier load and does
        // not show the previous post's avatar. The placeholder shows while loading and the error
        // image shows if the load fails.
        Glide.with(context).load(postBean.wb_url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.loading)
                .error(R.drawable.loaderr)
                .into(groupHolder.icon);
        groupHolder.content.setText(postBean.content);
        groupHolder.title.setText(postBean.title);
        groupHolder.name.setText(postBean.wb_nickname);
        // Listeners are set on every bind, not only at inflation. A reused row may now show a
        // different group, and the lambda must capture this groupPosition.
        groupHolder.frozen.setOnClickListener(v -> frozen.click(v, groupPosition));
        // Both branches set the button text and the detail visibility, so a reused row keeps
        // nothing from its previous post. Example: a row that showed an isTipoff post is reused
        // for one without it, and its detail button is set to GONE again.
        if (postBean.isTipoff){//已举报
            groupHolder.frozen.setText(context.getResources().getString(R.string.frozen));
            groupHolder.viewDetail.setVisibility(View.VISIBLE);
        }else {
            groupHolder.frozen.setText(context.getResources().getString(R.string.thaw));
            groupHolder.viewDetail.setVisibility(View.GONE);
        }
        // isClose true shows "show more", false shows "collapse"; it is kept on the bean, not read
        // from isExpanded.
        if (postBean.isClose)
            groupHolder.showmore.setText(context.getResources().getString(R.string.show_more));
        else
            groupHolder.showmore.setText(context.getResources().getString(R.string.collapse));
        // Rebound on every call for the same reason as the frozen button, so the tap reports the
        // group now shown.
        groupHolder.viewDetail.setOnClickListener(v -> viewDetail.click(v, groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final ChildHolder childHolder;
        ManageTipOffReasonBean reasonBean = manageTipOffBeanList.get(groupPosition).manageTipOffReasonBeanList.get(childPosition);
        // Same reuse rule as for groups. The tag of a reused child view must hold a ChildHolder.
        if (view == null){
            view        = LayoutInflater.from(context).inflate(R.layout.item_manage_tipoff_reason, parent, false);
            childHolder = new ChildHolder(view);
            view.setTag(childHolder);
        }else {
            childHolder = (ChildHolder) view.getTag();
        }
        // All three texts are set on each bind, so a reused child row never shows another reason's
        // text.
        childHolder.reason.setText(reasonBean.reason);
        childHolder.time.setText(reasonBean.time);
        childHolder.label.setText(reasonBean.label);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True lets the list pass child-row taps to an OnChildClickListener, because child rows
        // set no click listeners here.
        return true;
    }

    /**
     * Caches the group row's subviews so findViewById runs once per inflated row, not on every
     * bind.
     */
    private static class GroupHolder {
        private final ImageView icon;
        private final TextView  content;
        private final TextView  name;
        private final TextView  title;
        private final TextView  frozen;
        private final TextView  showmore;
        private final TextView  viewDetail;

        public GroupHolder(View view) {
            icon         = view.findViewById(R.id.item_manage_tipoff_post_icon);
            content      = view.findViewById(R.id.item_manage_tipoff_post_content);
            name         = view.findViewById(R.id.item_manage_tipoff_post_name);
            title        = view.findViewById(R.id.item_manage_tipoff_post_title);
            frozen       = view.findViewById(R.id.item_manage_tipoff_post_frozen);
            showmore     = view.findViewById(R.id.item_manage_tipoff_post_show_more);
            viewDetail   = view.findViewById(R.id.item_manage_tipoff_post_viewdetail);
        }
    }

    /**
     * Caches the child row's three text views for the same reason as GroupHolder.
     */
    private static class ChildHolder {
        private final TextView reason;
        private final TextView label;
        private final TextView time;

        public ChildHolder(View view) {
            reason = view.findViewById(R.id.item_manage_tipoff_reason_reason);
            label  = view.findViewById(R.id.item_manage_tipoff_reason_label);
            time   = view.findViewById(R.id.item_manage_tipoff_reason_time);
        }
    }
}

/*
 * Feeds a two-level expandable list: each group is a CommentBean's comment and its children are
 * that comment's replies. Rows are inflated once and then recycled through convertView, with
 * GroupHolder or ChildHolder kept in the view tag so views are looked up only on inflation. The
 * reply button on a group row hands the tapped view and the group position to the ChildClick given
 * to the constructor. The caller's list is read directly on every call, so changes to it show the
 * next time the list view asks.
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
import com.talrabex.playcoinmonkey.bean.CommentBean;
import com.talrabex.playcoinmonkey.bean.CommentDetailBean;
import com.talrabex.playcoinmonkey.bean.ReplyDetailBean;

import java.util.List;

public class CommentExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Each CommentBean must carry a non-null replyDetailBeans list, because child counts and child
     * rows index into it directly.
     */
    private final List<CommentBean> commentBeanList;
    private final ChildClick click;

    public CommentExpandAdapter(Context context, List<CommentBean> commentBeanList, ChildClick click) {
        this.context = context;
        this.commentBeanList = commentBeanList;
        this.click = click;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return commentBeanList.get(groupPosition).replyDetailBeans.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentBeanList.get(groupPosition).replyDetailBeans.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids come from positions: getCombinedChildId packs the group and child positions into one
        // long that cannot equal a group id.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        final CommentDetailBean commentDetailBean = commentBeanList.get(groupPosition).commentDetailBean;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // The avatar loads asynchronously and is cropped to a circle, with the loading drawable
        // shown meanwhile and loaderr on failure.
        Glide.with(context).load(commentDetailBean.wb_url).placeholder(R.drawable.loading).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.drawable.loaderr).into(groupHolder.logo);
        groupHolder.nickname.setText(commentDetailBean.wb_nickname);
        groupHolder.content.setText(commentDetailBean.wc_content);
        // reply_number is substituted into the R.string.reply format string.
        groupHolder.reply.setText(String.format(context.getResources().getString(R.string.reply), commentDetailBean.reply_number));
        groupHolder.time.setText(commentDetailBean.time);

        // The listener is set again on every bind; otherwise a recycled row would keep the lambda
        // holding the group position it showed before.
        groupHolder.clickToReply.setOnClickListener(view -> click.click(view, groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReplyDetailBean replyDetailBean = commentBeanList.get(groupPosition).replyDetailBeans.get(childPosition);
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply, parent, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        childHolder.nickname1.setText(replyDetailBean.wb_nickname);
        // reply_nickname must be non-null. A blank one, e.g. "  ", trims to "", so the row shows
        // only the replier, ":" and the content; any other value puts the say string and that name
        // between them.
        if (replyDetailBean.reply_nickname.trim().equals("")) {
            childHolder.say.setText(":");
            // Clearing nickname2 keeps a recycled row from still showing a name bound for another
            // reply.
            childHolder.nickname2.setText("");
        } else {
            childHolder.say.setText(context.getResources().getString(R.string.say));
            childHolder.nickname2.setText(replyDetailBean.reply_nickname);
        }
        childHolder.content.setText(replyDetailBean.reply_content);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView report clicks on reply rows.
        return true;
    }

    /**
     * Holds the comment row's views, found once at inflation and reused by every later bind of
     * that row.
     */
    private static class GroupHolder {
        private final ImageView logo;
        private final TextView nickname;
        private final TextView reply;
        private final TextView time;
        private final TextView content;
        private final TextView clickToReply;

        public GroupHolder(View view) {
            logo = view.findViewById(R.id.item_comment_icon);
            nickname = view.findViewById(R.id.item_comment_nickname);
            time = view.findViewById(R.id.item_comment_time);
            reply = view.findViewById(R.id.item_comment_reply);
            content = view.findViewById(R.id.item_comment_content);
            clickToReply = view.findViewById(R.id.item_comment_replyClick);
        }
    }

    /**
     * Holds the reply row's views: nickname1 gets wb_nickname and nickname2 gets reply_nickname.
     */
    private static class ChildHolder {
        private final TextView nickname1;
        private final TextView nickname2;
        private final TextView say;
        private final TextView content;

        public ChildHolder(View view) {
            nickname1 = view.findViewById(R.id.item_reply_nickname);
            nickname2 = view.findViewById(R.id.item_reply_nickname2);
            say = view.findViewById(R.id.item_reply_say);
            content = view.findViewById(R.id.item_reply_content);
        }
    }
}

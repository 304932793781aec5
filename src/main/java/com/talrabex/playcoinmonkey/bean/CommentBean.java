/*
 * Pairs one comment's details with the list of replies to it, as public fields with no checks.
 */
package com.talrabex.playcoinmonkey.bean;

import java.util.List;

public class CommentBean {
    public CommentDetailBean       commentDetailBean;
    public List<ReplyDetailBean> replyDetailBeans;

    public CommentBean(CommentDetailBean commentDetailBean, List<ReplyDetailBean> replyDetailBeans) {
        this.commentDetailBean = commentDetailBean;
        this.replyDetailBeans  = replyDetailBeans;
    }
}

/*
 * Holds one reply under a comment: the replier's name, avatar and ids, the reply text and, through
 * reply_nickname, the person it answers.
 */
package com.talrabex.playcoinmonkey.bean;

public class ReplyDetailBean {
    public int    bp_id;            //帖子id
    public int    bu_id;            //评论者的用户id
    public int    id;               //回复id
    public String reply_content;    //回复内容
    public String reply_nickname;   //被回复人昵称，为null时则评论给帖子评论
    public String time;             //评论时间
    public String wb_nickname;      //评论昵称
    public String wb_url;           //评论头像

    /**
     * Arguments follow field order. The first three are int ids, so swapping them compiles without
     * any warning.
     */
    public ReplyDetailBean(int bp_id, int bu_id, int id, String reply_content, String reply_nickname, String time, String wb_nickname, String wb_url) {
        this.bp_id          = bp_id;
        this.bu_id          = bu_id;
        this.id             = id;
        this.reply_content  = reply_content;
        this.reply_nickname = reply_nickname;
        this.time           = time;
        this.wb_nickname    = wb_nickname;
        this.wb_url         = wb_url;
    }
}

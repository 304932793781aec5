/*
 * Holds one comment on a post as public fields, filled by the constructor with no checks or
 * defaults.
 */
package com.talrabex.playcoinmonkey.bean;

public class CommentDetailBean {
    public int    bp_id;            //帖子的id
    public int    bu_id;            //评论者的用户id
    public int    id;               //评论id
    public int    reply_number;     //回复数
    public String time;             //评论时间
    public String wb_nickname;      //评论昵称
    public String wb_url;           //评论头像
    public String wc_content;       //评论内容

    /**
     * Arguments follow field order, and the first three are ints, so swapping two ids compiles
     * without any warning.
     */
    public CommentDetailBean(int bp_id, int bu_id, int id, int reply_number, String time, String wb_nickname, String wb_url, String wc_content) {
        this.bp_id        = bp_id;
        this.bu_id        = bu_id;
        this.id           = id;
        this.reply_number = reply_number;
        this.time         = time;
        this.wb_nickname  = wb_nickname;
        this.wb_url       = wb_url;
        this.wc_content   = wc_content;
    }
}

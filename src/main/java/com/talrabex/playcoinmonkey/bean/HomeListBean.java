/*
 * Holds one home-list entry as public fields set by the constructor, with no checks. type tells
 * which kind of entry it is.
 */
package com.talrabex.playcoinmonkey.bean;

public class HomeListBean {
    public int    type;         //类型，1-猜币  2-广告 3-帖子
    public String bp_content;   //帖子的内容
    public String img;          //图片，可多选 用,链接
    public String bp_report;    //总的举报次数
    public String bp_sort;
    public String bp_title;     //帖子标题
    public String bp_type;      //帖子类型，右上角显示的文字
    public int    bu_id;        //	帖子的用户id
    /**
     * Unlike bu_id and bp_click_number, this id is a String, so code comparing post ids must
     * compare strings.
     */
    public String id;           //帖子的id
    public int    bp_click_number;//帖子点击数
    public String time;         //时间
    public String wb_nickname;  //帖子的用户昵称
    public String wb_url;       //帖子用户的头像
    public String bannedCount;  //登录用户被屏蔽的用户id列表
    /**
     * Typed as Object, so any value is stored as it is and readers must cast it.
     */
    public Object ad;           //数据结构待定

    /**
     * Takes fifteen arguments in field order. Many neighbouring arguments are Strings, so passing
     * them in the wrong order still compiles.
     */
    public HomeListBean(int type, String bp_content, String img, String bp_report, String bp_sort, String bp_title, String bp_type, int bu_id, String id, int bp_click_number, String time, String wb_nickname, String wb_url, String bannedCount, Object ad) {
        this.type         = type;
        this.bp_content   = bp_content;
        this.img          = img;
        this.bp_report    = bp_report;
        this.bp_sort      = bp_sort;
        this.bp_title     = bp_title;
        this.bp_type      = bp_type;
        this.bu_id        = bu_id;
        this.id           = id;
        this.bp_click_number = bp_click_number;
        this.time         = time;
        this.wb_nickname  = wb_nickname;
        this.wb_url       = wb_url;
        this.bannedCount  = bannedCount;
        this.ad           = ad;
    }
}

/*
 * Holds one recommended post as public fields set by the constructor, with no checks.
 */
package com.talrabex.playcoinmonkey.bean;

public class RecommendListBean {
    public int    bp_click_number;//点击率
    public String bp_content;  //简介内容
    public String bp_title;    //帖子标题
    public String imgs;        //贴子图片，多张时，用，进行链接
    public String wb_nickname; //用户昵称
    public String wb_url;      //用户头像
    public String time;
    public String id;

    /**
     * The arguments come in a different order from the fields: id is first and time is last.
     */
    public RecommendListBean(String id, int bp_click_number, String bp_content, String bp_title, String imgs, String wb_nickname, String wb_url, String time) {
        this.bp_click_number = bp_click_number;
        this.bp_content   = bp_content;
        this.bp_title     = bp_title;
        this.imgs         = imgs;
        this.wb_nickname  = wb_nickname;
        this.wb_url       = wb_url;
        this.time         = time;
        this.id           = id;
    }
}

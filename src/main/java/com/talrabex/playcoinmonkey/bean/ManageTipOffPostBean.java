/*
 * Holds the post shown in one group row of TipOffExpandAdapter. id becomes the group id, isTipoff
 * picks the button text and the detail visibility, and isClose picks the show-more text.
 */
package com.talrabex.playcoinmonkey.bean;

public class ManageTipOffPostBean {
    public int     id;
    public String  content;//内容
    public String  wb_nickname;     //用户昵称
    public int     tipOffCount;     //举报次数
    public String  wb_url;           //用户头像
    public String  title;
    public boolean isClose;
    public boolean isTipoff;

    /**
     * isTipoff is the first argument but the last field, so check argument positions when calling.
     */
    public ManageTipOffPostBean(boolean  isTipoff, int id, String content, String wb_nickname, int tipOffCount, String wb_url, String title, boolean isClose) {
        this.id          = id;
        this.content     = content;
        this.wb_nickname = wb_nickname;
        this.tipOffCount = tipOffCount;
        this.wb_url      = wb_url;
        this.title       = title;
        this.isClose     = isClose;
        this.isTipoff    = isTipoff;
    }
}

/*
 * Holds the display data of one list entry: an icon resource id, texts, two flags, a type and a
 * cmd string.
 */
package com.talrabex.playcoinmonkey.bean;

public class MeListBean {
    public String  title;
    public int     icon;
    public String  subTitle;
    public boolean hasRightArrow;
    public String  cmd;
    public String  content;
    public int     type;
    public boolean hasRedDot;

    /**
     * content is not an argument, so it stays null until it is set directly.
     */
    public MeListBean(int icon, String title, String subTitle, boolean hasRightArrow, String cmd, int type, boolean hasRedDot) {
        this.title         = title;
        this.icon          = icon;
        this.subTitle      = subTitle;
        this.hasRightArrow = hasRightArrow;
        this.cmd           = cmd;
        this.type          = type;
        this.hasRedDot     = hasRedDot;
    }
}

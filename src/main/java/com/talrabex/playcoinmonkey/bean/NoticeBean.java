/*
 * Holds one notice with its text, time, id and an admin flag, all public and set by the
 * constructor.
 */
package com.talrabex.playcoinmonkey.bean;

public class NoticeBean {
    public String content;
    public String time;
    public boolean isAdmin;
    public String id;

    public NoticeBean(boolean isAdmin, String id, String time, String content) {
        this.content = content;
        this.time    = time;
        this.isAdmin = isAdmin;
        this.id      = id;
    }
}

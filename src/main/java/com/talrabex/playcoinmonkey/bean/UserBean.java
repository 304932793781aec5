/*
 * Holds a user's login name, nickname and avatar url, plus two counts stored as strings, and
 * prints all five in toString.
 */
package com.talrabex.playcoinmonkey.bean;

public class UserBean {
    public String wb_nickname;
    public String wb_url;
    public String wu_name;
    public String wb_post_count;
    public String wb_collection_count;

    /**
     * The constructor takes wu_name and the counts first and the nickname and avatar last, unlike
     * the field order.
     */
    public UserBean(String wu_name, String wb_post_count, String wb_collection_count, String wb_nickname, String wb_url) {
        this.wu_name             = wu_name;
        this.wb_post_count       = wb_post_count;
        this.wb_collection_count = wb_collection_count;
        this.wb_nickname         = wb_nickname;
        this.wb_url              = wb_url;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order inside single quotes. A null field prints as
        // 'null'.
        return "UserBean{" +
                "wb_nickname='" + wb_nickname + '\'' +
                ", wb_url='" + wb_url + '\'' +
                ", wu_name='" + wu_name + '\'' +
                ", wb_post_count='" + wb_post_count + '\'' +
                ", wb_collection_count='"+ wb_collection_count + '\'' +
                '}';
    }
}

/*
 * Holds one pair of name and value strings.
 */
package com.talrabex.playcoinmonkey.bean;

public class HttpParaBean {
    public String name;
    public String value;

    public HttpParaBean(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

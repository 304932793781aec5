/*
 * Holds the three strings bound into one child row of TipOffExpandAdapter.
 */
package com.talrabex.playcoinmonkey.bean;

public class ManageTipOffReasonBean {
    public String reason;
    public String time;
    public String label;

    public ManageTipOffReasonBean(String reason, String time, String label) {
        this.reason = reason;
        this.time   = time;
        this.label  = label;
    }
}

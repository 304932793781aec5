/*
 * Groups one reported post with the reasons filed against it. TipOffExpandAdapter shows the post
 * as a group row and each reason as a child row.
 */
package com.talrabex.playcoinmonkey.bean;

import java.util.List;

public class ManageTipOffBean {
    public ManageTipOffPostBean manageTipOffPostBean;
    /**
     * Must not be null even when there are no reasons, because the adapter calls size() on it.
     */
    public List<ManageTipOffReasonBean> manageTipOffReasonBeanList;


    public ManageTipOffBean(ManageTipOffPostBean manageTipOffPostBean, List<ManageTipOffReasonBean> manageTipOffReasonBeanList) {
        this.manageTipOffPostBean       = manageTipOffPostBean;
        this.manageTipOffReasonBeanList = manageTipOffReasonBeanList;
    }

}

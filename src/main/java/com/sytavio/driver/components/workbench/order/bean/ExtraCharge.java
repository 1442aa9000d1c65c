/*
 * Records one charge rule already attached to a waybill: its lct_type, its open_status, and the
 * elevator and floor details in extra_info.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 运单已有的计费信息
 * ExtraCharge
 */

public class ExtraCharge extends BaseBean {

    private static final long serialVersionUID = -5158222775835511511L;
    @SerializedName("extra_info")
    private ExtraInfoBean extraInfo;
    @SerializedName("lct_type")
    private int lctType;
    @SerializedName("open_status")
    private int openStatus;

    public ExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public int getLctType() {
        return lctType;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    /**
     * Only open_status 2 counts as open; 0 from a missing key, or any other value, returns false.
     */
    public boolean isOpen() {
        return getOpenStatus() == 2;
    }
}

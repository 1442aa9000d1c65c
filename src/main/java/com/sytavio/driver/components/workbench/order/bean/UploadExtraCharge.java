/*
 * Describes one extra charge as it is sent back when an order is uploaded: its lct_type,
 * open_status, matched and described customer rule ids, and an ExtraInfo with elevator scene and
 * floor. Callers fill it through setters, and only matched_customer_lcr_id can be read back.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * UploadExtra
 */

public class UploadExtraCharge extends BaseBean {
    private static final long serialVersionUID = 8435032589844022667L;
    /**
     * Kept as a boxed Integer so it can stay null. Gson by default omits null fields, so this key
     * is dropped unless set, while int fields are always written, as 0 if never set.
     */
    @SerializedName("desc_customer_lcr_id")
    private Integer descCustomerLcrId;
    //计费额外信息
    @SerializedName("extra_info")
    private ExtraInfo extraInfo;
    //计费规则类型ID
    @SerializedName("lct_type")
    private int lctType;
    @SerializedName("matched_customer_lcr_id")
    private int matchedCustomerLcrId;
    //订单开关(是否选中)
    @SerializedName("open_status")
    private int openStatus;

    public int getMatchedCustomerLcrId() {
        return matchedCustomerLcrId;
    }

    public void setDescCustomerLcrId(Integer descCustomerLcrId) {
        this.descCustomerLcrId = descCustomerLcrId;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLctType(int lctType) {
        this.lctType = lctType;
    }

    public void setMatchedCustomerLcrId(int matchedCustomerLcrId) {
        this.matchedCustomerLcrId = matchedCustomerLcrId;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Includes extraInfo through its own toString, so the nested values appear in the log text.
     */
    @Override
    public String toString() {
        return "UploadExtraCharge{" +
                "openStatus=" + openStatus +
                ", lctType=" + lctType +
                ", descCustomerLcrId=" + descCustomerLcrId +
                ", matchedCustomerLcrId=" + matchedCustomerLcrId +
                ", extraInfo=" + extraInfo +
                '}';
    }

    /**
     * Unlike ExtraInfoBean, floor is an int here, so a floor read as a string must be parsed
     * before it is copied in.
     */
    public static class ExtraInfo extends BaseBean {
        private static final long serialVersionUID = -4050886020760857302L;
        @SerializedName("elevator_scene")
        private int elevatorScene;
        private int floor;

        public void setElevatorScene(int elevatorScene) {
            this.elevatorScene = elevatorScene;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        @Override
        public String toString() {
            return "ExtraInfo{" +
                    "elevatorScene=" + elevatorScene +
                    ", floor=" + floor +
                    '}';
        }
    }

}

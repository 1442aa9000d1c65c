/*
 * Request body for updating a driver's qualification certificate: the caller fills the four fields
 * through setters and the object is serialized with Gson under the annotated keys. Those keys are
 * the same as in LatestUserInfo, so current values can be copied across unchanged.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class UpdateDriverQualificationReq extends BaseBean {

    @SerializedName("qualification_img")
    private String qualificationImg;
    @SerializedName("qualification_card_num")
    private String qualificationCardNum;
    @SerializedName("qualification_date_start")
    private String qualificationDateStart;
    @SerializedName("qualification_date_end")
    private String qualificationDateEnd;

    /**
     * There are no getters; the values leave the object only through serialization, and any field
     * that is never set stays null.
     */
    public void setQualificationCardNum(String qualificationCardNum) {
        this.qualificationCardNum = qualificationCardNum;
    }

    public void setQualificationDateEnd(String qualificationDateEnd) {
        this.qualificationDateEnd = qualificationDateEnd;
    }

    public void setQualificationDateStart(String qualificationDateStart) {
        this.qualificationDateStart = qualificationDateStart;
    }

    public void setQualificationImg(String qualificationImg) {
        this.qualificationImg = qualificationImg;
    }
}

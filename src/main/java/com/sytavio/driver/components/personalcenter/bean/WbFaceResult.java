/*
 * Holds six string fields of a face-check result, including similarity and liveRate, which are
 * kept as text rather than numbers. No field has a key annotation, so under Gson's default naming
 * each field reads the key spelled exactly like its Java name, and renaming a field changes the
 * key it reads.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class WbFaceResult extends BaseBean {

    private static final long serialVersionUID = -8420409191438112805L;

    private String orderNo;
    private String similarity;
    private String liveRate;
    private String photo;
    private String oriCode;
    private String occurredTime;

    public String getLiveRate() {
        return liveRate;
    }

    public String getOccurredTime() {
        return occurredTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOriCode() {
        return oriCode;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSimilarity() {
        return similarity;
    }
}

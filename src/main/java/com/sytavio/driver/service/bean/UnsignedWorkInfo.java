/*
 * Gson-filled payload that pairs a waybill id and an unparsed work start time string with the list
 * of PointInfo entries. It has no initializers, so points stays null when the JSON omits it.
 */
package com.sytavio.driver.service.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class UnsignedWorkInfo extends BaseBean {

    private List<PointInfo> points;
    @SerializedName("waybill_id")
    private String waybillId;
    @SerializedName("work_begin_time")
    private String workBeginTime;

    public List<PointInfo> getPoints() {
        return points;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public String getWorkBeginTime() {
        return workBeginTime;
    }
}

/*
 * Holds a flight number and its list of master waybill numbers, both read by getters.
 * DistributionSite keeps a list of these under the key flight_info.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class FlightInfo extends BaseBean {
    private static final long serialVersionUID = 8273978456389243854L;

    @SerializedName("flight_no")
    private String flightNo;

    @SerializedName("master_waybills")
    private List<String> masterWaybills;

    public String getFlightNo() {
        return flightNo;
    }

    public List<String> getMasterWaybills() {
        return masterWaybills;
    }
}

/*
 * Response wrapper holding one trip id, read from the trip_id key and exposed by a getter only.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class PointTripId extends BaseBean {
    private static final long serialVersionUID = -3849892260449409444L;
    @SerializedName("trip_id")
    private String tripId;

    public String getTripId() {
        return tripId;
    }
}

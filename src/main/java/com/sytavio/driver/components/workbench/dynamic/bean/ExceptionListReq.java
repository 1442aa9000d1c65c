/*
 * Request body for the exception list query. Gson writes the waybill id under waybill_id and the
 * from_type filter as a JSON array of integers. Both fields are set only through the setters.
 */
package com.sytavio.driver.components.workbench.dynamic.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class ExceptionListReq extends BaseBean {

    private static final long serialVersionUID = 5510967808946882647L;

    @SerializedName("from_type")
    private List<Integer> fromType;
    @SerializedName("waybill_id")
    private String waybillId;

    public void setFromType(List<Integer> fromType) {
        this.fromType = fromType;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}

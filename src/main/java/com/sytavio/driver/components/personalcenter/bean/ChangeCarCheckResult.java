/*
 * Carries three string lists from the server, keyed init_waybill, process_waybill and
 * starting_task. Each getter returns its list as parsed, or null when its key is absent, so
 * callers must check for null before testing whether a list is empty.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class ChangeCarCheckResult extends BaseBean {

    private static final long serialVersionUID = -7083571233568754051L;

    @SerializedName("init_waybill")
    private List<String> initWaybill;
    @SerializedName("process_waybill")
    private List<String> processWaybill;
    @SerializedName("starting_task")
    private List<String> startingTask;

    public List<String> getInitWaybill() {
        return initWaybill;
    }

    public List<String> getProcessWaybill() {
        return processWaybill;
    }

    public List<String> getStartingTask() {
        return startingTask;
    }
}

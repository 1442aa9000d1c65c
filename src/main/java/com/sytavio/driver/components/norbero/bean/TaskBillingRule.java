/*
 * Wraps the list of TaskCostPrice entries read from price_history_list; the getter returns null if
 * the key is missing.
 */
package com.sytavio.driver.components.norbero.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class TaskBillingRule extends BaseBean {
    private static final long serialVersionUID = -2108041839974062605L;
    @SerializedName("price_history_list")
    private List<TaskCostPrice> priceHistoryList;

    public List<TaskCostPrice> getPriceHistoryList() {
        return priceHistoryList;
    }
}

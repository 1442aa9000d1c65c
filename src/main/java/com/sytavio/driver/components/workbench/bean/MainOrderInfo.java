/*
 * Gson bean carrying a main-order count from order_cnt and the id list from order_ids. The two
 * values are read separately, so the count is not derived from the list size.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class MainOrderInfo extends BaseBean {

    /**
     * 主订单总个数
     */
    @SerializedName("order_cnt")
    private int orderCount;
    /**
     * 主订单ids
     */
    @SerializedName("order_ids")
    private List<String> orderIds;

    public int getOrderCount() {
        return orderCount;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }
}

/*
 * Reports a price update as the old and new TaskCostPrice, a changed flag and lines listing
 * standard price differences; isChangePrice() is true only when the flag is 1.
 */
package com.sytavio.driver.components.norbero.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class UpdatePriceResult extends BaseBean {
    private static final long serialVersionUID = -6632902513561994059L;
    @SerializedName("price_old")
    private TaskCostPrice priceOld;
    @SerializedName("price_new")
    private TaskCostPrice priceNew;
    // 0:未更改，1:已更改
    @SerializedName("is_change_price")
    private int isChangePrice;
    /**
     * Null when standard_price_diff is absent, rather than an empty list.
     */
    @SerializedName("standard_price_diff")
    private List<String> standardPriceDiff;

    public TaskCostPrice getPriceNew() {
        return priceNew;
    }

    public TaskCostPrice getPriceOld() {
        return priceOld;
    }

    public List<String> getStandardPriceDiff() {
        return standardPriceDiff;
    }

    public boolean isChangePrice() {
        return isChangePrice == 1;
    }
}

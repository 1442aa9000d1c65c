/*
 * Carries the total paid deposit as one display string read from the total_paid_deposit key.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 统计已支付的保证金
 */
public class TotalPaidDeposit extends BaseBean {
    private static final long serialVersionUID = -4797026240399714578L;
    /**
     * The JSON key total_paid_deposit fills a field named only deposit.
     */
    @SerializedName("total_paid_deposit")
    private String deposit;

    /**
     * 已支付的保证金
     */
    public String getDeposit() {
        return deposit;
    }
}

/*
 * Wraps a charge-rule response in two lists: standard rules under the JSON key "list" and extra
 * rules under "extra_list". A key absent from the response leaves its getter returning null.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class ChargeRules extends BaseBean {
    private static final long serialVersionUID = -8728969856823695890L;
    // 额外计费规则
    @SerializedName("extra_list")
    private List<ExtraChargeRule> extraList;
    // 标准计费规则
    @SerializedName("list")
    private List<BasicChargeRule> list;

    public List<ExtraChargeRule> getExtraList() {
        return extraList;
    }

    public List<BasicChargeRule> getList() {
        return list;
    }
}

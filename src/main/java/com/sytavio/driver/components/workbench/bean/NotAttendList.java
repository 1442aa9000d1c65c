/*
 * A list response of Work items that also carries one integer flag about an epidemic commitment,
 * exposed as a boolean.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.ListData;

public class NotAttendList extends ListData<Work> {
    @SerializedName("is_need_epidemic_commitment")
    private int isNeedEpidemicCommitment = 0;

    /**
     * Only the value 1 counts as true, and a missing key leaves the default 0, which gives false.
     */
    public boolean isNeedEpidemicCommitment() {
        return isNeedEpidemicCommitment == 1;
    }
}

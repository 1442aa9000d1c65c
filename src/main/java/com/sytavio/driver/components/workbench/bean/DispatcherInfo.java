/*
 * Holds a sponsor's name and mobile number as read-only strings. The empty constructor lets Gson
 * create the object, and any missing key leaves its field null.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class DispatcherInfo extends BaseBean {
    private static final long serialVersionUID = -4793834928655700196L;

    @SerializedName("sponsor_mobile")
    private String sponsorMobile;

    @SerializedName("sponsor_name")
    private String sponsorName;

    public DispatcherInfo() {

    }

    public String getSponsorMobile() {
        return sponsorMobile;
    }

    public String getSponsorName() {
        return sponsorName;
    }
}

/*
 * Read-only carrier record whose four strings, carrier name, contact name, contact phone and join
 * time, are filled by Gson from snake_case keys. Any key missing from the JSON leaves its field
 * null.
 */
package com.sytavio.driver.components.account.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Carrier extends BaseBean {

    @SerializedName("carrier_name")
    private String carrierName;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("contact_phone")
    private String contactPhone;
    @SerializedName("join_time")
    private String joinTime;

    public String getCarrierName() {
        return carrierName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getJoinTime() {
        return joinTime;
    }
}

/*
 * Holds one money flow entry as parsed from JSON: id, creation time, a raw amount with its display
 * text, and status and type as codes with their descriptions. The fields id, money, status and
 * type have no @SerializedName, so Gson reads them under their own names.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Flow extends BaseBean {
    private static final long serialVersionUID = 4830963570151116903L;
    @SerializedName("bill_cts")
    private String billCts;
    @SerializedName("created_at")
    private String createdTime;
    private String id;
    /**
     * A raw long, kept beside the server's formatted moneyDisplay; nothing here converts one into
     * the other.
     */
    private long money;
    @SerializedName("money_display")
    private String moneyDisplay;
    private int status;
    @SerializedName("status_desc")
    private String statusDesc;
    private int type;
    @SerializedName("type_desc")
    private String typeDesc;

    public String getCreatedTime() {
        return createdTime;
    }

    public String getId() {
        return id;
    }

    public long getMoney() {
        return money;
    }

    public String getMoneyDisplay() {
        return moneyDisplay;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

}

/*
 * Holds verification statuses that Gson maps from snake_case JSON keys: an overall status plus
 * separate ones for driver info, basic car details and extra car details. Only the overall status
 * has a setter. The other statuses are read-only ints that stay 0 when their key is absent.
 */
package com.sytavio.driver.components.account.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class AcceptTaskCheckField extends BaseBean {
    private static final long serialVersionUID = 8000392942539549579L;

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @SerializedName("info_verify_status")
    private int infoVerifyStatus;
    @SerializedName("car_basic_verify_status")
    private int carBasicVerifyStatus;
    @SerializedName("car_extra_verify_status")
    private int carExtraVerifyStatus;


    public int getCarBasicVerifyStatus() {
        return carBasicVerifyStatus;
    }

    public int getCarExtraVerifyStatus() {
        return carExtraVerifyStatus;
    }

    public int getInfoVerifyStatus() {
        return infoVerifyStatus;
    }
}

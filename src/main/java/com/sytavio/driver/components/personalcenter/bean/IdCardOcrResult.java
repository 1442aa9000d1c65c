/*
 * Holds what the server read from an ID card, plus a toast flag and text. Unannotated fields such
 * as birth, issue and nationality are read from keys spelled like the field. shouldShowToast is
 * true only when show_toast equals 1.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class IdCardOcrResult extends BaseBean {

    private static final long serialVersionUID = 7244642154765213743L;
    private String birth;
    @SerializedName("id_card_num")
    private String idCardNum;
    private String issue;
    @SerializedName("live_address")
    private String liveAddress;
    private String name;
    private String nationality;
    private String sex;
    @SerializedName("show_toast")
    private int showToast;
    private String toast;
    /**
     * The validity-date fields use shorter Java names than their id_card_ prefixed keys; the
     * annotations keep parsing tied to the keys.
     */
    @SerializedName("id_card_valid_date_end")
    private String validDateEnd;
    @SerializedName("id_card_valid_date_start")
    private String validDateStart;

    public String getBirth() {
        return birth;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getIssue() {
        return issue;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getSex() {
        return sex;
    }

    public int getShowToast() {
        return showToast;
    }

    public String getToast() {
        return toast;
    }

    public String getValidDateEnd() {
        return validDateEnd;
    }

    public String getValidDateStart() {
        return validDateStart;
    }

    /**
     * A missing show_toast leaves 0, so the result is false unless the server sends exactly 1.
     */
    public boolean shouldShowToast() {
        return getShowToast() == 1;
    }
}

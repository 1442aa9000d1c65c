/*
 * Holds what the server read from a driving-licence image, plus a toast flag and text.
 * shouldShowToast turns the int show_toast into a boolean: only 1 yields true, so 0, 2 or a
 * missing key all mean no toast.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class DrivingLicenseOcrResult extends BaseBean {

    private static final long serialVersionUID = 4892478072396203525L;
    private String address;
    @SerializedName("issue_date")
    private String issueDate;
    @SerializedName("license_class")
    private String licenseClass;
    /**
     * A missing key leaves 0, which is indistinguishable from an explicit 0.
     */
    @SerializedName("license_class_id")
    private int licenseClassId;
    @SerializedName("license_id")
    private String licenseId;
    /**
     * The Java names drop the license_ prefix of their keys; the annotation alone fixes which key
     * is read, so edit the string, not the field name, to follow a key change.
     */
    @SerializedName("license_valid_date_end")
    private String validDateEnd;
    @SerializedName("license_valid_date_start")
    private String validDateStart;
    private String name;
    private String sex;
    @SerializedName("show_toast")
    private int showToast;
    private String toast;

    public String getAddress() {
        return address;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getLicenseClass() {
        return licenseClass;
    }

    public int getLicenseClassId() {
        return licenseClassId;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getName() {
        return name;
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
     * Example: show_toast 1 gives true; absent (0) or any other number gives false, and getToast
     * may then be null.
     */
    public boolean shouldShowToast() {
        return getShowToast() == 1;
    }
}

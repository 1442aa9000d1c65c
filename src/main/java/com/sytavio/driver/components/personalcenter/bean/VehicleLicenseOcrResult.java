/*
 * Holds vehicle-licence values the server read from an image, plus a toast flag and text. Its data
 * keys match CarInfo's keys for the same values, and CarInfo has a setter for each data field
 * here, so values can be copied across one by one. shouldShowToast is true only when show_toast
 * equals 1.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class VehicleLicenseOcrResult extends BaseBean {

    private static final long serialVersionUID = -1426903029339002587L;
    /**
     * car_model and the unannotated model are separate keys read into separate fields, matching
     * CarInfo's carModel and model.
     */
    @SerializedName("car_model")
    private String carModel;
    @SerializedName("car_num")
    private String carNum;
    @SerializedName("driving_license_expire_date")
    private String drivingLicenseExpireDate;
    @SerializedName("driving_license_issue_date")
    private String drivingLicenseIssueDate;
    @SerializedName("driving_license_num")
    private String drivingLicenseNum;
    @SerializedName("load_weight")
    private String loadWeight;
    private String model;
    @SerializedName("reg_date")
    private String regDate;
    @SerializedName("use_character")
    private String useCharacter;
    private String vin;
    private String weight;
    private String owner;
    @SerializedName("outside_length")
    private String outsideLength;
    @SerializedName("outside_height")
    private String outsideHeight;
    @SerializedName("outside_width")
    private String outsideWidth;
    /**
     * A plain int; a missing key gives 0, which shouldShowToast treats as no toast.
     */
    @SerializedName("show_toast")
    private int showToast;
    private String toast;

    public String getCarModel() {
        return carModel;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getDrivingLicenseExpireDate() {
        return drivingLicenseExpireDate;
    }

    public String getDrivingLicenseIssueDate() {
        return drivingLicenseIssueDate;
    }

    public String getDrivingLicenseNum() {
        return drivingLicenseNum;
    }

    public String getLoadWeight() {
        return loadWeight;
    }

    public String getModel() {
        return model;
    }

    public String getOutsideHeight() {
        return outsideHeight;
    }

    public String getOutsideLength() {
        return outsideLength;
    }

    public String getOutsideWidth() {
        return outsideWidth;
    }

    public String getOwner() {
        return owner;
    }

    public String getRegDate() {
        return regDate;
    }

    public int getShowToast() {
        return showToast;
    }

    public String getToast() {
        return toast;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getVin() {
        return vin;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Example: show_toast 1 gives true; 0, 2 or a missing key give false.
     */
    public boolean shouldShowToast() {
        return getShowToast() == 1;
    }
}

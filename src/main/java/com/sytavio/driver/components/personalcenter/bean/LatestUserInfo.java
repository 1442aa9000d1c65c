/*
 * Gson-mapped snapshot of a driver's profile as returned by the server, covering identity card,
 * driving licence, qualification certificate, place of residence and health card. Each field gets
 * its value from the JSON key named in its annotation, filled in by reflection, so the class needs
 * no setters and callers can only read values through the getters. Keys missing from the payload
 * leave String fields null and the int flag at 0. Dates, numbers and image references all stay as
 * the raw strings the server sent, so any parsing or formatting is left to whoever displays them.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class LatestUserInfo extends BaseBean {

    /**
     * The two identity card images are held as the strings the server sent, and nothing here
     * checks or loads them.
     */
    @SerializedName("id_card_front")
    private String idCardFront;
    @SerializedName("id_card_back")
    private String idCardBack;
    @SerializedName("id_card_num")
    private String idCardNum;
    @SerializedName("driver_name")
    private String driverName;
    /**
     * The start and end of the validity period are separate keys, and neither is parsed or
     * compared, so an end before the start is kept as received.
     */
    @SerializedName("id_card_valid_date_start")
    private String idCardValidDateStart;
    @SerializedName("id_card_valid_date_end")
    private String idCardValidDateEnd;
    @SerializedName("issue_unit")
    private String issueUnit;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("id_card_address")
    private String idCardAddress;
    @SerializedName("license_id")
    private String licenseId;
    @SerializedName("license_initial_get_date")
    private String licenseInitialGetDate;
    @SerializedName("license_class")
    private String licenseClass;
    @SerializedName("license_class_id")
    private String licenseClassId;
    @SerializedName("license_valid_date_end")
    private String licenseValidDateEnd;
    @SerializedName("license_photo")
    private String licensePhoto;
    @SerializedName("qualification_img")
    private String qualificationImg;
    /**
     * These four qualification keys use the same names as UpdateDriverQualificationReq, so values
     * read here can be copied one to one into an update request.
     */
    @SerializedName("qualification_card_num")
    private String qualificationCardNum;
    @SerializedName("qualification_date_start")
    private String qualificationDateStart;
    @SerializedName("qualification_date_end")
    private String qualificationDateEnd;
    /**
     * The city code and the city name come from separate keys and are never cross-checked, so they
     * can disagree if the server sends them that way.
     */
    @SerializedName("live_city_adcode")
    private String liveCityAdcode;
    @SerializedName("live_city")
    private String liveCity;
    @SerializedName("live_address")
    private String liveAddress;
    @SerializedName("health_card_date_start")
    private String healthCardDateStart;
    @SerializedName("health_card_date_end")
    private String healthCardDateEnd;
    @SerializedName("health_card_photo")
    private String healthCardPhoto;
    /**
     * This flag is kept as a String, unlike hasHealthCard below, so callers must compare its text
     * rather than a number.
     */
    @SerializedName("has_qualification_card")
    private String hasQualificationCard;
    /**
     * Stored as an int, so a missing key reads as 0 through getHasHealthCard, the same as an
     * explicit 0.
     */
    @SerializedName("has_health_card")
    private int hasHealthCard;

    /**
     * All getters return the stored field directly with no defaulting, so each can return null
     * except getHasHealthCard.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getHasHealthCard() {
        return hasHealthCard;
    }

    public String getHasQualificationCard() {
        return hasQualificationCard;
    }

    public String getHealthCardDateEnd() {
        return healthCardDateEnd;
    }

    public String getHealthCardDateStart() {
        return healthCardDateStart;
    }

    public String getHealthCardPhoto() {
        return healthCardPhoto;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getIdCardValidDateEnd() {
        return idCardValidDateEnd;
    }

    public String getIdCardValidDateStart() {
        return idCardValidDateStart;
    }

    public String getIssueUnit() {
        return issueUnit;
    }

    public String getLicenseClass() {
        return licenseClass;
    }

    public String getLicenseClassId() {
        return licenseClassId;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getLicenseInitialGetDate() {
        return licenseInitialGetDate;
    }

    public String getLicensePhoto() {
        return licensePhoto;
    }

    public String getLicenseValidDateEnd() {
        return licenseValidDateEnd;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public String getLiveCityAdcode() {
        return liveCityAdcode;
    }

    public String getQualificationCardNum() {
        return qualificationCardNum;
    }

    public String getQualificationDateEnd() {
        return qualificationDateEnd;
    }

    public String getQualificationDateStart() {
        return qualificationDateStart;
    }

    public String getQualificationImg() {
        return qualificationImg;
    }
}

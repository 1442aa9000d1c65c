/*
 * Holds the driver profile that Gson fills from a JSON response, mapping snake_case keys onto
 * fields through @SerializedName. Fields without the annotation (avatar, mobile, status) are read
 * from keys spelled like the field names. Nearly every member is a plain getter; isCooperate and
 * isBankVerify turn integer codes into booleans, and setAvatar and setStatus are the only ways to
 * change a value after parsing. Nested objects such as Grade, Carrier, AcceptTaskCheckField and
 * the CarInfo and City lists are built by Gson in the same pass. A key missing from the JSON
 * leaves its field at the Java default: null for strings, lists and objects, 0 for ints.
 */
package com.sytavio.driver.components.account.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;

import java.util.List;

public class User extends BaseBean {

    /**
     * Pins the Java serialization version of this class, so stored or passed User objects stay
     * readable only while this value is unchanged.
     */
    private static final long serialVersionUID = 1949396144920668798L;

    /**
     * Returns the text parsed from the key auto_audit_failed_reason_display; the key says "failed"
     * while the field says "Fail", so search by the key when tracing it.
     */
    public String getAutoAuditFailReasonDisplay() {
        return autoAuditFailReasonDisplay;
    }

    /**
     * The driver id arrives as driver_id but is exposed as getUid; after registration it is handed
     * to UserSession.setUid.
     */
    @SerializedName("driver_id")
    private String uid;
    private String avatar;
    private String mobile;
    /**
     * One of only two fields with a setter, so other code can change it after parsing.
     */
    private int status;
    @SerializedName("driver_type")
    private int driverType;
    @SerializedName("supply_type")
    private int supplyType;
    @SerializedName("driver_grade_rank")
    private Grade driverGradeRank;              // 司机等级
    @SerializedName("driver_name")
    private String name;
    @SerializedName("info_verify_status")
    private int infoVerifyStatus;
    @SerializedName("reject_reason")
    private String rejectReason;            //认证失败信息
    @SerializedName("emergency_contact_name")
    private String emergencyContactName;
    @SerializedName("emergency_contact_phone")
    private String emergencyContactPhone;
    @SerializedName("emergency_contact_relation")
    private String emergencyContactRelation;
    @SerializedName("deposit_status")
    private int depositStatus;
    @SerializedName("has_bound_car_status")
    private int hasBoundCarStatus;
    /**
     * Stays null when the response has no bound_cars key, so callers that iterate it need a null
     * check.
     */
    @SerializedName("bound_cars")
    private List<CarInfo> boundCars;
    @SerializedName("has_qualification_card")
    private int hasQualificationCard;
    @SerializedName("has_health_card")
    private int hasHealthCard;
    @SerializedName("once_approved")
    private int onceApproved;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("live_city")
    private String liveCity;
    @SerializedName("live_city_adcode")
    private String liveCityAdcode;
    @SerializedName("live_address")
    private String liveAddress;
    @SerializedName("driver_license_expire_display")
    private String driverLicenseExpireDisplay;              // 驾驶证过期时间
    @SerializedName("car_license_expire_display")
    private String carLicenseExpireDisplay;
    @SerializedName("cooperate_finance_expire_display")
    private String cooperateFinanceExpireDisplay;           // 合作金融合同过期时间
    @SerializedName("car_status_display")
    private String carStatusDisplay;
    @SerializedName("global_window_display")
    private String globalWindowDisplay;
    @SerializedName("global_window_type")
    private int globalWindowType;
    @SerializedName("train_status")
    private int trainStatus;
    @SerializedName("qualification_img")
    private String qualificationImg;
    @SerializedName("qualification_card_num")
    private String qualificationCardNum;
    @SerializedName("qualification_date_start")
    private String qualificationDateStart;
    @SerializedName("qualification_date_end")
    private String qualificationDateEnd;
    @SerializedName("health_card_date_start")
    private String healthCardDateStart;
    @SerializedName("health_card_date_end")
    private String healthCardDateEnd;
    @SerializedName("health_card_photo")
    private String healthCardPhoto;
    @SerializedName("team_mgr_id")
    private String teamMgrId;

    //证件正面（身份证）
    @SerializedName("id_card_front")
    private String idCardFront;

    //证件反面（身份证）
    @SerializedName("id_card_back")
    private String idCardBack;

    //身份证居住地址 String
    @SerializedName("id_card_address")
    private String idCardAddress;

    //身份证号 String
    @SerializedName("id_card_num")
    private String idCardNum;

    @SerializedName("id_card_valid_date_start")
    private String idCardValidDateStart;

    @SerializedName("id_card_valid_date_end")
    private String idCardValidDateEnd;

    //驾驶证号 String
    @SerializedName("license_id")
    private String licenseId;

    @SerializedName("license_class")
    private String licenseClass;

    @SerializedName("license_class_id")
    private String licenseClassId;

    //驾驶证初领日期
    @SerializedName("license_initial_get_date")
    private String licenseInitialGetDate;

    //驾驶证有效期（止）
    @SerializedName("license_valid_date_end")
    private String licenseValidDateEnd;

    @SerializedName("auto_audit_failed_reason_display")
    private String autoAuditFailReasonDisplay;

    //驾驶证发证机关 String
    public String getIssueUnit() {
        return issueUnit;
    }

    @SerializedName("issue_unit")
    private String issueUnit;

    @SerializedName("bank_verify_status")
    private int bankVerifyStatus;           // 20 绑定银行卡

    @SerializedName("carrier")
    private Carrier carrier;

    @SerializedName("opening_bank")
    private String openingBank;

    @SerializedName("card_opening_city")
    private String cardOpeningCity;

    @SerializedName("bank_card_id")
    private String bankCardId;

    @SerializedName("bank_card_owner")
    private String bankCardOwner;

    @SerializedName("accept_task_status")
    private int acceptTaskStatus;

    /**
     * Like alreadyExpireLicenses below, null rather than empty when the key is absent.
     */
    @SerializedName("nearly_expire_licenses")
    private List<String> nearlyExpireLicenses;

    @SerializedName("already_expire_licenses")
    private List<String> alreadyExpireLicenses;

    @SerializedName("cd_mgr_name")
    private String cdMgrName;

    @SerializedName("cd_mgr_phone")
    private String cdMgrPhone;

    @SerializedName("dd_mgr_id")
    private String ddMgrId;
    @SerializedName("dd_mgr_name")
    private String ddMgrName;
    @SerializedName("dd_mgr_phone")
    private String ddMgrPhone;

    @SerializedName("ct_mgr_name")
    private String ctMgrName;

    @SerializedName("ct_mgr_phone")
    private String ctMgrPhone;

    @SerializedName("accept_task_check_field")
    private AcceptTaskCheckField acceptTaskCheckField;

    public AcceptTaskCheckField getAcceptTaskCheckField() {
        return acceptTaskCheckField;
    }

    public String getCdMgrName() {
        return cdMgrName;
    }

    public String getCdMgrPhone() {
        return cdMgrPhone;
    }

    public String getDdMgrName() {
        return ddMgrName;
    }

    public String getDdMgrPhone() {
        return ddMgrPhone;
    }

    public String getCtMgrName() {
        return ctMgrName;
    }

    public String getCtMgrPhone() {
        return ctMgrPhone;
    }

    public List<String> getNearlyExpireLicenses() {
        return nearlyExpireLicenses;
    }

    public List<String> getAlreadyExpireLicenses() {
        return alreadyExpireLicenses;
    }

    /**
     * True only when cooperater_type is exactly 10, the code the field comment marks as a
     * cooperating driver; a missing key reads as 0 and gives false.
     */
    public boolean isCooperate() {
        return cooperaterType == 10;
    }

    public int getAcceptTaskStatus() {
        return acceptTaskStatus;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBankCardOwner() {
        return bankCardOwner;
    }

    public String getCardOpeningCity() {
        return cardOpeningCity;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public Carrier getCarrier() {
        return carrier;
    }

    /**
     * Goes through getBankVerifyStatus rather than the field; true only for 20, so any other code,
     * including 0 from a missing key, counts as not bound.
     */
    public boolean isBankVerify() {
        return getBankVerifyStatus() == 20;
    }

    public int getBankVerifyStatus() {
        return bankVerifyStatus;
    }

    public String getQualificationImg() {
        return qualificationImg;
    }

    public String getQualificationCardNum() {
        return qualificationCardNum;
    }

    public String getQualificationDateStart() {
        return qualificationDateStart;
    }

    public String getQualificationDateEnd() {
        return qualificationDateEnd;
    }

    public String getHealthCardDateStart() {
        return healthCardDateStart;
    }

    public String getHealthCardDateEnd() {
        return healthCardDateEnd;
    }

    public String getHealthCardPhoto() {
        return healthCardPhoto;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getIdCardValidDateStart() {
        return idCardValidDateStart;
    }

    public String getIdCardValidDateEnd() {
        return idCardValidDateEnd;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getLicenseClass() {
        return licenseClass;
    }

    public String getLicenseClassId() {
        return licenseClassId;
    }

    public String getLicenseInitialGetDate() {
        return licenseInitialGetDate;
    }

    public String getLicenseValidDateEnd() {
        return licenseValidDateEnd;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getLicensePhoto() {
        return licensePhoto;
    }

    /**
     * Declared after its getter; Gson still fills it from license_photo like every other annotated
     * field.
     */
    @SerializedName("license_photo")
    private String licensePhoto;

    public int getStatus() {
        return status;
    }

    public int getDriverType() {
        return driverType;
    }

    public Grade getDriverGradeRank() {
        return driverGradeRank;
    }

    public int getInfoVerifyStatus() {
        return infoVerifyStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getInfoVerifyStatusDisplay() {
        return infoVerifyStatusDisplay;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public String getEmergencyContactRelation() {
        return emergencyContactRelation;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public int getHasBoundCarStatus() {
        return hasBoundCarStatus;
    }

    /**
     * Returns the parsed list itself, so changes a caller makes to it show up in this User.
     */
    public List<CarInfo> getBoundCars() {
        return boundCars;
    }

    public int getHasQualificationCard() {
        return hasQualificationCard;
    }

    public int getHasHealthCard() {
        return hasHealthCard;
    }

    public int getOnceApproved() {
        return onceApproved;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public String getLiveCityAdcode() {
        return liveCityAdcode;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getDriverLicenseExpireDisplay() {
        return driverLicenseExpireDisplay;
    }

    public String getCarLicenseExpireDisplay() {
        return carLicenseExpireDisplay;
    }

    public String getCooperateFinanceExpireDisplay() {
        return cooperateFinanceExpireDisplay;
    }

    public String getCarStatusDisplay() {
        return carStatusDisplay;
    }

    public String getGlobalWindowDisplay() {
        return globalWindowDisplay;
    }

    public int getGlobalWindowType() {
        return globalWindowType;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    @SerializedName("info_verify_status_display")
    private String infoVerifyStatusDisplay;                 // 审核状态详细信息

    @SerializedName("cooperater_type")
    private int cooperaterType;           // 10 合作司机

    /**
     * Changes the avatar on this instance only; nothing here sends it to the server.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Same as setAvatar: only this object changes, and a later profile fetch replaces the value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the raw int from has_wait_confirm_bills; there is no boolean helper for it, so
     * callers decide which values mean bills are pending.
     */
    public int getHasWaitConfirmBills() {
        return hasWaitConfirmBills;
    }

    /**
     * 是否有账单待确认
     */
    @SerializedName("has_wait_confirm_bills")
    private int hasWaitConfirmBills;

    public int getSupplyType() {
        return supplyType;
    }

    public List<City> getReceiveTaskCities() {
        return receiveTaskCities;
    }

    /**
     * 接单城市
     */
    @SerializedName("receive_task_cities")
    private List<City> receiveTaskCities;
}

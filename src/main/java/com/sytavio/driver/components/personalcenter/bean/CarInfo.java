/*
 * Holds one vehicle's registration, driving-licence, photo, insurance, operating-certificate and
 * review-status values as plain fields read from snake_case JSON keys, plus a nested CarTypeInfo
 * for the vehicle type. No method computes anything: every getter returns its field as stored, and
 * every setter overwrites its field. When a key is missing from the response, strings, lists and
 * the nested object stay null and plain ints stay 0. The four ints that declare an initializer
 * keep it instead. Fields without a setter, such as the review statuses and expiry lists, are
 * written by nothing in this class except deserialization.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * One vehicle as the server returns it. Gson fills the fields; the tricycle page copies the latest
 * car's values in through the setters. Fields without an annotation are matched by their Java name
 * under Gson's default naming.
 */
public class CarInfo extends BaseBean {

    /**
     * Java serialization compares this id when reading back a stored CarInfo; changing it makes
     * previously serialized copies fail to load.
     */
    private static final long serialVersionUID = 3544489883119497637L;
    /*车辆属性*/
    @SerializedName("anchored_attachments")
    private List<String> anchoredAttachments;
    /**
     * Stored as an int rather than a boolean, so callers compare numbers; a missing key leaves 0.
     */
    @SerializedName("is_anchored")
    private int isAnchored;
    /**
     * Nested type object, null when the key is absent. It carries its own carTypeId and
     * carTypeName, stored apart from the outer fields of the same names, and nothing here keeps
     * the two pairs in step.
     */
    @SerializedName("car_type_info")
    private CarTypeInfo carTypeInfo;
    /**
     * car_id and the plain id field below are read from two different keys into two fields;
     * neither getter falls back to the other, so one can be null while the other is set.
     */
    @SerializedName("car_id")
    private String carId;
    private String id;                    //车辆id
    private String vin;
    private String brand; // 车品牌
    private String model; // 车辆型号
    @SerializedName("car_type_name")
    private String carTypeName;
    /**
     * Weight, load, size and insurance-amount fields are all Strings holding the text as sent;
     * this class never parses or checks them, so empty or non-numeric text passes through
     * unchanged.
     */
    private String weight;
    /**
     * reg_date here and register_date further down come from different keys into different fields,
     * each with its own getter and setter.
     */
    @SerializedName("reg_date")
    private String regDate;
    @SerializedName("car_model")
    private String carModel;
    @SerializedName("car_num")
    private String carNum;
    @SerializedName("load_weight")
    private String loadWeight;
    @SerializedName("driving_license_num")
    private String drivingLicenseNum;
    @SerializedName("driving_license_issue_date")
    private String drivingLicenseIssueDate;
    @SerializedName("driving_license_expire_date")
    private String drivingLicenseExpireDate;
    @SerializedName("register_date")
    private String registerDate;
    private String owner;
    @SerializedName("driving_license_img")
    private String drivingLicenseImg;
    @SerializedName("driving_license_img_back")
    private String drivingLicenseImgBack;
    // 副页
    @SerializedName("driving_license_img_back_second")
    private String drivingLicenseImgBackSecond;
    @SerializedName("car_front_photo")
    private String carFrontPhoto;
    @SerializedName("car_back_photo")
    private String carBackPhoto;
    /**
     * A missing car_type_id gives 0, the same as an explicit 0, so the value alone cannot tell the
     * two cases apart.
     */
    @SerializedName("car_type_id")
    private int carTypeId;

    /**
     * These lists stay null when their key is missing rather than becoming empty, so callers must
     * check for null before iterating.
     */
    @SerializedName("already_expire_licenses")
    private List<String> alreadyExpireLicenses;
    @SerializedName("nearly_expire_licenses")
    private List<String> nearlyExpireLicenses;
    /**
     * The Java name differs from the key; only the annotation string decides which JSON value is
     * read. Renaming the field is harmless, but editing the string leaves the field unfilled.
     */
    @SerializedName("auto_audit_failed_reason_display")
    private String autoReviewFailReasonDisplay;
    /*车辆信息审核状态*/
    @SerializedName("basic_verify_status")
    private int basicVerifyStatus = 1;           //基本信息审核状态
    @SerializedName("extra_verify_status")
    private int extraVerifyStatus = 1;           //额外信息审核状态
    @SerializedName("photo_verify_status")
    private int photoVerifyStatus = 1;           //图片审核状态
    @SerializedName("basic_verify_reject_reason")
    private String basicVerifyRejectReason;      //基本信息审核不通过原因
    @SerializedName("extra_verify_reject_reason")
    private String extraVerifyRejectReason;      //额外信息审核不通过原因
    @SerializedName("photo_verify_reject_reason")
    private String photoVerifyRejectReason;      //图片审核不通过原因

    /*登记证图片*/
    @SerializedName("can_provide_registration_img")
    private int canProvideRegistrationImg = 1; //能否提供登记证图片
    @SerializedName("registration_img")
    private String registrationImg;               //登记证图片地址

    /*车主信息*/
    @SerializedName("use_character")
    private String useCharacter;       // 使用性质

    /*车辆额外信息*/
    @SerializedName("loading_capacity")
    private String loadingCapacity;
    /**
     * The raw color value and its display text come from two keys and are set separately; nothing
     * here derives one from the other.
     */
    @SerializedName("car_num_color")
    private String carNumColor;
    @SerializedName("car_num_color_display")
    private String carNumColorDisplay;
    @SerializedName("car_trailer_num")
    private String carTrailerNum;
    @SerializedName("issue_unit")
    private String issueUnit;        //发证单位
    @SerializedName("outside_length")
    private String outsideLength;
    @SerializedName("outside_width")
    private String outsideWidth;
    @SerializedName("outside_height")
    private String outsideHeight;
    @SerializedName("inside_width")
    private String insideWidth;
    @SerializedName("inside_height")
    private String insideHeight;
    @SerializedName("inside_length")
    private String insideLength;

    /*车辆属性配置项*/
    @SerializedName("commercial_insurance_expiry_date")
    private String commercialInsuranceExpiryDate;    //商业保险到期时间
    @SerializedName("commercial_insurance_company")
    private String commercialInsuranceCompany;       //商业保险单位名称
    @SerializedName("commercial_insurance_num")
    private String commercialInsuranceNum;           //商业保险保单号
    @SerializedName("commercial_insurance_img")
    private String commercialInsuranceImg;           //商业保险图片地址
    @SerializedName("driver_insurance_amount")
    private String driverInsuranceAmount;            //驾驶人座位险金额
    @SerializedName("passenger_insurance_amount")
    private String passengerInsuranceAmount;         //乘客座位险金额
    @SerializedName("third_party_liability_insurance_amount")
    private String thirdPartyLiabilityInsuranceAmount; //第三方责任险金额
    @SerializedName("road_operating_permit")
    private String roadOperatingPermit;                //公路营运许可证
    @SerializedName("operation_certificate_issue_date")
    private String operationCertificateIssueDate;      //营运证发证日期
    @SerializedName("operation_certificate_num")
    private String operationCertificateNum;            //营运证编号
    @SerializedName("operation_certificate_img")
    private String operationCertificateImg;            //营运证图片地址
    @SerializedName("compulsory_insurance_expiry_date")
    private String compulsoryInsuranceExpiryDate;      //交强险到期时间
    @SerializedName("compulsory_insurance_company")
    private String compulsoryInsuranceCompany;         //交强险公司名称
    @SerializedName("compulsory_insurance_num")
    private String compulsoryInsuranceNum;             //交强险保单号
    @SerializedName("compulsory_insurance_img")
    private String compulsoryInsuranceImg;             //交强险图片地址
    @SerializedName("operation_certificate_expiry_date")
    private String operationCertificateExpiryDate;     //营运证有效期
    /**
     * Also defaults to 1 when the key is absent; unlike the status fields it has a setter.
     */
    @SerializedName("has_commercial_insurance")
    private int hasCommercialInsurance = 1;

    /**
     * Getters hand back the stored reference, so for list fields an edit made through the returned
     * list changes this object.
     */
    public List<String> getAlreadyExpireLicenses() {
        return alreadyExpireLicenses;
    }

    public List<String> getAnchoredAttachments() {
        return anchoredAttachments;
    }

    public String getAutoReviewFailReasonDisplay() {
        return autoReviewFailReasonDisplay;
    }

    public String getBasicVerifyRejectReason() {
        return basicVerifyRejectReason;
    }

    /**
     * Returns 1 when the response omitted basic_verify_status, because of the field initializer.
     */
    public int getBasicVerifyStatus() {
        return basicVerifyStatus;
    }

    public String getBrand() {
        return brand;
    }

    public int getCanProvideRegistrationImg() {
        return canProvideRegistrationImg;
    }

    public String getCarBackPhoto() {
        return carBackPhoto;
    }

    public String getCarFrontPhoto() {
        return carFrontPhoto;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarNumColor() {
        return carNumColor;
    }

    public String getCarNumColorDisplay() {
        return carNumColorDisplay;
    }

    public String getCarTrailerNum() {
        return carTrailerNum;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    /**
     * May return null when car_type_info was absent, so a chain such as
     * getCarTypeInfo().getCarTypeName() needs a null check first.
     */
    public CarTypeInfo getCarTypeInfo() {
        return carTypeInfo;
    }

    /**
     * Reads the outer car_type_name, which can differ from the name inside getCarTypeInfo().
     */
    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCommercialInsuranceCompany() {
        return commercialInsuranceCompany;
    }

    public String getCommercialInsuranceExpiryDate() {
        return commercialInsuranceExpiryDate;
    }

    public String getCommercialInsuranceImg() {
        return commercialInsuranceImg;
    }

    public String getCommercialInsuranceNum() {
        return commercialInsuranceNum;
    }

    public String getCompulsoryInsuranceCompany() {
        return compulsoryInsuranceCompany;
    }

    public String getCompulsoryInsuranceExpiryDate() {
        return compulsoryInsuranceExpiryDate;
    }

    public String getCompulsoryInsuranceImg() {
        return compulsoryInsuranceImg;
    }

    public String getCompulsoryInsuranceNum() {
        return compulsoryInsuranceNum;
    }

    public String getDriverInsuranceAmount() {
        return driverInsuranceAmount;
    }

    public String getDrivingLicenseExpireDate() {
        return drivingLicenseExpireDate;
    }

    public String getDrivingLicenseImg() {
        return drivingLicenseImg;
    }

    public String getDrivingLicenseImgBack() {
        return drivingLicenseImgBack;
    }

    public String getDrivingLicenseImgBackSecond() {
        return drivingLicenseImgBackSecond;
    }

    public String getDrivingLicenseIssueDate() {
        return drivingLicenseIssueDate;
    }

    public String getDrivingLicenseNum() {
        return drivingLicenseNum;
    }

    public String getExtraVerifyRejectReason() {
        return extraVerifyRejectReason;
    }

    public int getExtraVerifyStatus() {
        return extraVerifyStatus;
    }

    /**
     * Returns 1 unless the JSON or setHasCommercialInsurance supplied another value.
     */
    public int getHasCommercialInsurance() {
        return hasCommercialInsurance;
    }

    /**
     * Returns the value from the plain id key, not car_id; see getCarId for that one.
     */
    public String getId() {
        return id;
    }

    public String getInsideHeight() {
        return insideHeight;
    }

    public String getInsideLength() {
        return insideLength;
    }

    public String getInsideWidth() {
        return insideWidth;
    }

    /**
     * Returns 0 both for an explicit 0 and for a missing key.
     */
    public int getIsAnchored() {
        return isAnchored;
    }

    public String getIssueUnit() {
        return issueUnit;
    }

    public String getLoadWeight() {
        return loadWeight;
    }

    public String getLoadingCapacity() {
        return loadingCapacity;
    }

    public String getModel() {
        return model;
    }

    public List<String> getNearlyExpireLicenses() {
        return nearlyExpireLicenses;
    }

    public String getOperationCertificateExpiryDate() {
        return operationCertificateExpiryDate;
    }

    public String getOperationCertificateImg() {
        return operationCertificateImg;
    }

    public String getOperationCertificateIssueDate() {
        return operationCertificateIssueDate;
    }

    public String getOperationCertificateNum() {
        return operationCertificateNum;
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

    public String getPassengerInsuranceAmount() {
        return passengerInsuranceAmount;
    }

    public String getPhotoVerifyRejectReason() {
        return photoVerifyRejectReason;
    }

    public int getPhotoVerifyStatus() {
        return photoVerifyStatus;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRegistrationImg() {
        return registrationImg;
    }

    public String getRoadOperatingPermit() {
        return roadOperatingPermit;
    }

    public String getThirdPartyLiabilityInsuranceAmount() {
        return thirdPartyLiabilityInsuranceAmount;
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
     * Setters store the argument as given, null included, with no checks; each call replaces
     * whatever Gson parsed.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setCarNumColor(String carNumColor) {
        this.carNumColor = carNumColor;
    }

    public void setCarNumColorDisplay(String carNumColorDisplay) {
        this.carNumColorDisplay = carNumColorDisplay;
    }

    /**
     * Changes only the outer id; carTypeInfo keeps its own carTypeId.
     */
    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setCarTrailerNum(String carTrailerNum) {
        this.carTrailerNum = carTrailerNum;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    /**
     * Replaces the nested object but leaves the outer carTypeId and carTypeName untouched, so set
     * those too if they must match.
     */
    public void setCarTypeInfo(CarTypeInfo carTypeInfo) {
        this.carTypeInfo = carTypeInfo;
    }

    public void setLoadingCapacity(String loadingCapacity) {
        this.loadingCapacity = loadingCapacity;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setDrivingLicenseImg(String drivingLicenseImg) {
        this.drivingLicenseImg = drivingLicenseImg;
    }

    public void setDrivingLicenseImgBack(String drivingLicenseImgBack) {
        this.drivingLicenseImgBack = drivingLicenseImgBack;
    }

    public void setDrivingLicenseImgBackSecond(String drivingLicenseImgBackSecond) {
        this.drivingLicenseImgBackSecond = drivingLicenseImgBackSecond;
    }

    public void setDrivingLicenseNum(String drivingLicenseNum) {
        this.drivingLicenseNum = drivingLicenseNum;
    }

    public void setDrivingLicenseIssueDate(String drivingLicenseIssueDate) {
        this.drivingLicenseIssueDate = drivingLicenseIssueDate;
    }

    public void setDrivingLicenseExpireDate(String drivingLicenseExpireDate) {
        this.drivingLicenseExpireDate = drivingLicenseExpireDate;
    }

    public void setCarFrontPhoto(String carFrontPhoto) {
        this.carFrontPhoto = carFrontPhoto;
    }

    public void setCarBackPhoto(String carBackPhoto) {
        this.carBackPhoto = carBackPhoto;
    }

    public void setIsAnchored(int isAnchored) {
        this.isAnchored = isAnchored;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getAnchoredAttachments.
     */
    public void setAnchoredAttachments(List<String> anchoredAttachments) {
        this.anchoredAttachments = anchoredAttachments;
    }

    public void setIssueUnit(String issueUnit) {
        this.issueUnit = issueUnit;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setRoadOperatingPermit(String roadOperatingPermit) {
        this.roadOperatingPermit = roadOperatingPermit;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setOutsideLength(String outsideLength) {
        this.outsideLength = outsideLength;
    }

    public void setOutsideWidth(String outsideWidth) {
        this.outsideWidth = outsideWidth;
    }

    public void setOutsideHeight(String outsideHeight) {
        this.outsideHeight = outsideHeight;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setInsideLength(String insideLength) {
        this.insideLength = insideLength;
    }

    public void setInsideWidth(String insideWidth) {
        this.insideWidth = insideWidth;
    }

    public void setInsideHeight(String insideHeight) {
        this.insideHeight = insideHeight;
    }

    public void setLoadWeight(String loadWeight) {
        this.loadWeight = loadWeight;
    }

    /**
     * Any int is accepted with no range check; the first call replaces the default 1.
     */
    public void setCanProvideRegistrationImg(int canProvideRegistrationImg) {
        this.canProvideRegistrationImg = canProvideRegistrationImg;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRegistrationImg(String registrationImg) {
        this.registrationImg = registrationImg;
    }

    public void setOperationCertificateNum(String operationCertificateNum) {
        this.operationCertificateNum = operationCertificateNum;
    }

    public void setOperationCertificateImg(String operationCertificateImg) {
        this.operationCertificateImg = operationCertificateImg;
    }

    public void setOperationCertificateIssueDate(String operationCertificateIssueDate) {
        this.operationCertificateIssueDate = operationCertificateIssueDate;
    }

    public void setOperationCertificateExpiryDate(String operationCertificateExpiryDate) {
        this.operationCertificateExpiryDate = operationCertificateExpiryDate;
    }

    public void setHasCommercialInsurance(int hasCommercialInsurance) {
        this.hasCommercialInsurance = hasCommercialInsurance;
    }

    public void setCommercialInsuranceExpiryDate(String commercialInsuranceExpiryDate) {
        this.commercialInsuranceExpiryDate = commercialInsuranceExpiryDate;
    }

    public void setCommercialInsuranceImg(String commercialInsuranceImg) {
        this.commercialInsuranceImg = commercialInsuranceImg;
    }

    public void setCommercialInsuranceCompany(String commercialInsuranceCompany) {
        this.commercialInsuranceCompany = commercialInsuranceCompany;
    }

    public void setCommercialInsuranceNum(String commercialInsuranceNum) {
        this.commercialInsuranceNum = commercialInsuranceNum;
    }

    public void setThirdPartyLiabilityInsuranceAmount(String thirdPartyLiabilityInsuranceAmount) {
        this.thirdPartyLiabilityInsuranceAmount = thirdPartyLiabilityInsuranceAmount;
    }

    public void setDriverInsuranceAmount(String driverInsuranceAmount) {
        this.driverInsuranceAmount = driverInsuranceAmount;
    }

    public void setPassengerInsuranceAmount(String passengerInsuranceAmount) {
        this.passengerInsuranceAmount = passengerInsuranceAmount;
    }

    public void setCompulsoryInsuranceCompany(String compulsoryInsuranceCompany) {
        this.compulsoryInsuranceCompany = compulsoryInsuranceCompany;
    }

    public void setCompulsoryInsuranceNum(String compulsoryInsuranceNum) {
        this.compulsoryInsuranceNum = compulsoryInsuranceNum;
    }

    public void setCompulsoryInsuranceImg(String compulsoryInsuranceImg) {
        this.compulsoryInsuranceImg = compulsoryInsuranceImg;
    }

    public void setCompulsoryInsuranceExpiryDate(String compulsoryInsuranceExpiryDate) {
        this.compulsoryInsuranceExpiryDate = compulsoryInsuranceExpiryDate;
    }

    /**
     * Vehicle type nested inside CarInfo with getters only, so only deserialization fills it. It
     * reads the same keys as the top-level CarType class, but its attributes hold CarAttrsValue
     * items where CarType holds CarAttribute items, so one cannot stand in for the other.
     */
    public static class CarTypeInfo extends BaseBean {
        private static final long serialVersionUID = 2004870162981026850L;
        /**
         * Unannotated, so it is read from the key named attributes; null when that key is missing.
         */
        private List<CarAttrsValue> attributes;
        @SerializedName("car_type_id")
        private int carTypeId;
        @SerializedName("car_type_name")
        private String carTypeName;
        /**
         * Unlike the outer flag fields this has no initializer, so a missing key gives 0.
         */
        @SerializedName("need_operation_certificate")
        private int needOperationCertificate; // 是否需要运营证

        public List<CarAttrsValue> getAttributes() {
            return attributes;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public int getNeedOperationCertificate() {
            return needOperationCertificate;
        }
    }

}

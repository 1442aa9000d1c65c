/*
 * Holds a vehicle's latest record as read from JSON by Gson: verification statuses, plate and
 * type, licence, insurance and operating certificate details, dimensions and photos. Every field
 * is private and read through a plain getter. The class has no setters and no derived values, so
 * its contents come only from deserialization. Integer fields arrive as raw codes and are returned
 * unchanged; dates, amounts and sizes stay as strings with no parsing here.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class LatestCarInfo extends BaseBean {
  /**
   * Left null when the key is absent. The getter returns this same list, so changes made through
   * it change this object.
   */
  @SerializedName("anchored_attachments")
  private List<String> anchoredAttachments;

  /**
   * Status codes are kept as raw ints. An absent key reads as 0, which cannot be told apart from a
   * sent 0.
   */
  @SerializedName("basic_verify_status")
  private int basicVerifyStatus;

  /**
   * Dates in this class stay strings exactly as sent; nothing here checks their format.
   */
  @SerializedName("basic_verify_submit_date")
  private String basicVerifySubmitDate;

  /**
   * Fields without SerializedName use their own field name as the JSON key under Gson's default
   * naming.
   */
  private String brand;

  /**
   * A flag kept as an int rather than converted to a boolean, so callers compare the number
   * themselves.
   */
  @SerializedName("can_provide_registration_img")
  private int canProvideRegistrationImg;

  @SerializedName("car_back_photo")
  private String carBackPhoto;

  @SerializedName("car_front_photo")
  private String carFrontPhoto;

  /**
   * Separate from the id key below; both come from their own JSON keys, and neither is derived
   * from the other.
   */
  @SerializedName("car_id")
  private String carId;

  @SerializedName("car_model")
  private String carModel;

  @SerializedName("car_num")
  private String carNum;

  /**
   * The raw color value and its display text come from separate keys, and nothing here keeps them
   * in step.
   */
  @SerializedName("car_num_color")
  private String carNumColor;

  @SerializedName("car_num_color_display")
  private String carNumColorDisplay;

  @SerializedName("car_trailer_num")
  private String carTrailerNum;

  /**
   * The numeric type, the nested type object and the type name are three separate keys; nothing
   * here ties them together.
   */
  @SerializedName("car_type_id")
  private int carTypeId;

  /**
   * Parsed by Gson as a nested CarInfo.CarTypeInfo object; null when the key is missing.
   */
  @SerializedName("car_type_info")
  private CarInfo.CarTypeInfo carTypeInfo;

  @SerializedName("car_type_name")
  private String carTypeName;

  @SerializedName("certification_img")
  private String certificationImg;

  @SerializedName("city_adcode")
  private int cityAdcode;

  /**
   * Commercial and compulsory insurance each carry a company, an expiry date, an image and a
   * number as four parallel string fields.
   */
  @SerializedName("commercial_insurance_company")
  private String commercialInsuranceCompany;

  @SerializedName("commercial_insurance_expiry_date")
  private String commercialInsuranceExpiryDate;

  @SerializedName("commercial_insurance_img")
  private String commercialInsuranceImg;

  @SerializedName("commercial_insurance_num")
  private String commercialInsuranceNum;

  @SerializedName("compulsory_insurance_company")
  private String compulsoryInsuranceCompany;

  @SerializedName("compulsory_insurance_expiry_date")
  private String compulsoryInsuranceExpiryDate;

  @SerializedName("compulsory_insurance_img")
  private String compulsoryInsuranceImg;

  @SerializedName("compulsory_insurance_num")
  private String compulsoryInsuranceNum;

  /**
   * Insurance amounts are strings, so any arithmetic on them needs parsing by the caller.
   */
  @SerializedName("driver_insurance_amount")
  private String driverInsuranceAmount;

  @SerializedName("driving_license_expire_date")
  private String drivingLicenseExpireDate;

  @SerializedName("driving_license_img")
  private String drivingLicenseImg;

  /**
   * The licence has one front image and two back images, each read from its own key.
   */
  @SerializedName("driving_license_img_back")
  private String drivingLicenseImgBack;

  @SerializedName("driving_license_img_back_second")
  private String drivingLicenseImgBackSecond;

  @SerializedName("driving_license_issue_date")
  private String drivingLicenseIssueDate;

  @SerializedName("driving_license_num")
  private String drivingLicenseNum;

  @SerializedName("engine_num")
  private String engineNum;

  @SerializedName("extra_verify_status")
  private int extraVerifyStatus;

  @SerializedName("extra_verify_submit_date")
  private String extraVerifySubmitDate;

  @SerializedName("first_cost")
  private String firstCost;

  /**
   * Kept as an int like the other flags; converting it to a boolean is left to callers.
   */
  @SerializedName("has_commercial_insurance")
  private int hasCommercialInsurance;

  @SerializedName("id")
  private String id;

  /**
   * Inside and outside height, length and width are six separate strings; no unit or conversion is
   * applied here.
   */
  @SerializedName("inside_height")
  private String insideHeight;

  @SerializedName("inside_length")
  private String insideLength;

  @SerializedName("inside_width")
  private String insideWidth;

  @SerializedName("is_anchored")
  private int isAnchored;

  @SerializedName("issue_unit")
  private String issueUnit;

  /**
   * An int code, returned as is.
   */
  @SerializedName("join_type")
  private int joinType;

  @SerializedName("last_verify_submit_date")
  private String lastVerifySubmitDate;

  /**
   * Load weight, loading capacity and weight come from three different keys and are independent of
   * one another.
   */
  @SerializedName("load_weight")
  private String loadWeight;

  @SerializedName("loading_capacity")
  private String loadingCapacity;

  /**
   * Read from the plain model key, separate from carModel, which reads car_model.
   */
  private String model;

  /**
   * The operating certificate fields follow the same pattern as the licence fields: expiry date,
   * image, issue date and number.
   */
  @SerializedName("operation_certificate_expiry_date")
  private String operationCertificateExpiryDate;

  @SerializedName("operation_certificate_img")
  private String operationCertificateImg;

  @SerializedName("operation_certificate_issue_date")
  private String operationCertificateIssueDate;

  @SerializedName("operation_certificate_num")
  private String operationCertificateNum;

  @SerializedName("outside_height")
  private String outsideHeight;

  @SerializedName("outside_length")
  private String outsideLength;

  @SerializedName("outside_width")
  private String outsideWidth;

  private String owner;

  @SerializedName("passenger_insurance_amount")
  private String passengerInsuranceAmount;

  @SerializedName("photo_verify_status")
  private int photoVerifyStatus;

  @SerializedName("production_date")
  private String productionDate;

  /**
   * reg_date and register_date are two keys kept apart; neither falls back to the other.
   */
  @SerializedName("reg_date")
  private String regDate;

  @SerializedName("register_date")
  private String registerDate;

  @SerializedName("registration_img")
  private String registrationImg;

  @SerializedName("road_operating_permit")
  private String roadOperatingPermit;

  @SerializedName("third_party_liability_insurance_amount")
  private String thirdPartyLiabilityInsuranceAmount;

  @SerializedName("use_character")
  private String useCharacter;

  @SerializedName("use_status")
  private int useStatus;

  private String vin;

  private String weight;

  /**
   * Getters return the stored values directly, with no copies, defaults or conversions.
   */
  public List<String> getAnchoredAttachments() {
    return anchoredAttachments;
  }

  public int getBasicVerifyStatus() {
    return basicVerifyStatus;
  }

  public String getBasicVerifySubmitDate() {
    return basicVerifySubmitDate;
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
   * Returns the nested object itself, so changes to it are seen by every holder of this instance.
   */
  public CarInfo.CarTypeInfo getCarTypeInfo() {
    return carTypeInfo;
  }

  public String getCarTypeName() {
    return carTypeName;
  }

  public String getCertificationImg() {
    return certificationImg;
  }

  public int getCityAdcode() {
    return cityAdcode;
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

  public String getEngineNum() {
    return engineNum;
  }

  public int getExtraVerifyStatus() {
    return extraVerifyStatus;
  }

  public String getExtraVerifySubmitDate() {
    return extraVerifySubmitDate;
  }

  public String getFirstCost() {
    return firstCost;
  }

  public int getHasCommercialInsurance() {
    return hasCommercialInsurance;
  }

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

  public int getIsAnchored() {
    return isAnchored;
  }

  public String getIssueUnit() {
    return issueUnit;
  }

  public int getJoinType() {
    return joinType;
  }

  public String getLastVerifySubmitDate() {
    return lastVerifySubmitDate;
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

  public int getPhotoVerifyStatus() {
    return photoVerifyStatus;
  }

  public String getProductionDate() {
    return productionDate;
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

  public int getUseStatus() {
    return useStatus;
  }

  public String getVin() {
    return vin;
  }

  public String getWeight() {
    return weight;
  }
}

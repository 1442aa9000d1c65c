/*
 * Holds one contract entry as read from JSON by Gson and exposes it through getters only. The one
 * derived value is the outside-rules flag, which turns its integer field into a boolean.
 */
package com.sytavio.driver.components.contract.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class ContractListItem extends BaseBean {
  /**
   * Pins the version id that Java serialization compares on reading, so keep it unchanged unless
   * older serialized copies should be rejected.
   */
  private static final long serialVersionUID = 5184321225264009932L;

  private String id;

  @SerializedName("contract_name")
  private String contractName;

  @SerializedName("download_url")
  private String downloadUrl;

  private String no;

  @SerializedName("type_display")
  private String typeDisplay;

  @SerializedName("begin_date")
  private String beginDate;

  @SerializedName("end_date")
  private String endDate;

  /**
   * Kept as the raw integer from JSON; an absent key leaves it 0.
   */
  @SerializedName("is_has_outside_rules")
  private int isHasOutsideRules;

  @SerializedName("view_url")
  private String viewUrl;

  private String status;

  @SerializedName("expire_status")
  private int expireStatus;

  public String getBeginDate() {
    return beginDate;
  }

  public String getContractName() {
    return contractName;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public String getEndDate() {
    return endDate;
  }

  public int getExpireStatus() {
    return expireStatus;
  }

  public String getId() {
    return id;
  }

  public String getNo() {
    return no;
  }

  public String getStatus() {
    return status;
  }

  public String getTypeDisplay() {
    return typeDisplay;
  }

  public String getViewUrl() {
    return viewUrl;
  }

  /**
   * True only for exactly 1, so a sent 0, a sent 2 or an absent key (left at 0) all give false.
   */
  public boolean isHasOutsideRules() {
    return isHasOutsideRules == 1;
  }
}

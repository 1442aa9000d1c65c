/*
 * Holds a driver's requirement state and its tip text as read from JSON by Gson, with getters only
 * and no derived values.
 */
package com.sytavio.driver.components.contract.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class DriverRequireStateInfo extends BaseBean {
  /**
   * An int, unlike tipStatus, which stays a string, so callers compare the two differently; an
   * absent key leaves it 0.
   */
  private int status;

  @SerializedName("status_display")
  private String statusDisplay;
  @SerializedName("tip_content")
  private String tipContent;

  @SerializedName("tip_pre_date")
  private String tipPreDate;

  @SerializedName("tip_status")
  private String tipStatus;

  public int getStatus() {
    return status;
  }

  public String getStatusDisplay() {
    return statusDisplay;
  }

  public String getTipContent() {
    return tipContent;
  }

  public String getTipPreDate() {
    return tipPreDate;
  }

  public String getTipStatus() {
    return tipStatus;
  }
}

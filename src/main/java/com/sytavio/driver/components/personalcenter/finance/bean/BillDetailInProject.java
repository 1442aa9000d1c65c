/*
 * Holds one project bill as parsed by Gson: display-ready money strings, the status code and its
 * display text, pagination, and a list of per-waybill entries. In this package, the project
 * bill-detail adapter renders each nested OneWaybillBean as one row, using its waybill id, both
 * amounts and its date.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.Pagination;

import java.util.List;

public class BillDetailInProject
  extends BaseBean
{
  private static final long serialVersionUID = -912896974590571630L;
  @SerializedName("bill_id")
  private String billId;
  @SerializedName("flow_total_money_display")
  private String flowTotalMoneyDisplay;
  @SerializedName("has_paid_money_display")
  private String hasPaidMoneyDisplay;
  /**
   * list, pagination and status carry no SerializedName, so Gson matches them to JSON keys spelled
   * exactly like the field names.
   */
  private List<OneWaybillBean> list;
  @SerializedName("no_paid_money_display")
  private String noPaidMoneyDisplay;
  private Pagination pagination;
  @SerializedName("project_name")
  private String projectName;
  /**
   * status is a primitive int, so a bill whose JSON lacks the key reads as 0 rather than null.
   */
  private int status;
  @SerializedName("status_display")
  private String statusDisplay;
  
  public String getFlowTotalMoneyDisplay()
  {
    return flowTotalMoneyDisplay;
  }
  
  public String getHasPaidMoneyDisplay()
  {
    return hasPaidMoneyDisplay;
  }

  public List<OneWaybillBean> getList()
  {
    return list;
  }
  
  public String getNoPaidMoneyDisplay()
  {
    return noPaidMoneyDisplay;
  }
  
  public Pagination getPagination()
  {
    return pagination;
  }
  
  public int getStatus()
  {
    return status;
  }
  
  public String getStatusDisplay()
  {
    return statusDisplay;
  }
  
  public static class OneWaybillBean
    extends BaseBean
  {
    private static final long serialVersionUID = -2901678859363277740L;
    /**
     * Amounts are kept as the strings the server sends, so any numeric formatting is left to the
     * display code.
     */
    @SerializedName("flow_total_money_display")
    private String flowTotalMoneyDisplay;
    @SerializedName("happened_date")
    private String happenedDate;
    @SerializedName("has_paid_money_display")
    private String hasPaidMoneyDisplay;
    @SerializedName("waybill_id")
    private String waybillId;
    
    public String getFlowTotalMoneyDisplay()
    {
      return flowTotalMoneyDisplay;
    }
    
    public String getHappenedDate()
    {
      return happenedDate;
    }
    
    public String getHasPaidMoneyDisplay()
    {
      return hasPaidMoneyDisplay;
    }
    
    public String getWaybillId()
    {
      return waybillId;
    }
  }
}

/*
 * Gathers the fields of an other-fee claim before submission: fee type, amount, weight, reason,
 * waybill id, air main code and three image lists. Each field has a setter, but only fee type can
 * be read back, so the other values leave the object only by reflection, as Gson does when it
 * writes each one under its @SerializedName key.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class OtherFeeApply extends BaseBean {

    private static final long serialVersionUID = -6351049587707359829L;

    @SerializedName("air_main_code")
    private String airMainCode;
    @SerializedName("air_transport_waybill_image_list")
    private List<Image> airTransportWaybillImageList;
    @SerializedName("amount")
    private String amount;
    @SerializedName("fee_type")
    private int feeType;
    @SerializedName("invoice_image_list")
    private List<Image> invoiceImageList;
    @SerializedName("other_image_list")
    private List<Image> otherImageList;
    @SerializedName("reason")
    private String reason;
    @SerializedName("waybill_id")
    private String waybillId;
    @SerializedName("weight")
    private String weight;

    /**
     * The only getter, so fee type is the one value a caller can read back after setting it.
     */
    public int getFeeType(){
        return feeType;
    }

    public void setAirMainCode(String airMainCode){
        this.airMainCode = airMainCode;
    }

    public void setAirTransportWaybillImageList(List<Image> airTransportWaybillImageList){
        this.airTransportWaybillImageList = airTransportWaybillImageList;
    }

    public void setAmount(String amount){
        this.amount = amount;
    }

    public void setFeeType(int feeType){
        this.feeType = feeType;
    }

    public void setInvoiceImageList(List<Image> invoiceImageList){
        this.invoiceImageList = invoiceImageList;
    }

    public void setOtherImageList(List<OtherFeeApply.Image> otherImageList){
        this.otherImageList = otherImageList;
    }

    public void setReason(String reason){
        this.reason = reason;
    }

    public void setWaybillId(String waybillId){
        this.waybillId = waybillId;
    }

    public void setWeight(String weight){
        this.weight = weight;
    }

    /**
     * Pairs an image URL with a name taken from it. Both fields are set only in the constructor
     * and have no getters.
     */
    public static class Image extends BaseBean{
        private static final long serialVersionUID = 6341292488104948691L;

        @SerializedName("url")
        private String url;

        @SerializedName("name")
        private String name;

        public Image(String url){
            this.url = url;
            // The name is the text after the last '/', so "a/b/c.jpg" gives "c.jpg". With no '/',
            // lastIndexOf returns -1 and +1 gives 0, so the name is the whole URL. A URL ending in
            // '/' gives an empty name, and a null URL throws NullPointerException.
            name = url.substring(url.lastIndexOf('/')+1);
        }
    }
}

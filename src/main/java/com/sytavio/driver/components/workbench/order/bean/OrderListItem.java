/*
 * Represents one row of the order list as Gson reads it, bundling ids, addresses, status, the
 * waybill's existing charges and delivery cargo info. Two helpers turn raw fields into decisions:
 * isPackage checks whether a package number is present, and needUploadPhoto checks the photo
 * switch. images is the only field with a setter, so photos can be attached locally after loading.
 */
package com.sytavio.driver.components.workbench.order.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表item
 */

public class OrderListItem extends BaseBean {
    private static final long serialVersionUID = -9023636949659465079L;
    @SerializedName("cargo_display")
    private String cargoDisplay;
    //运单已有的所有计费规则
    private List<ExtraCharge> charges;
    @SerializedName("created_at")
    private String createTime;
    // 物品信息
    @SerializedName("delivery_info")
    private DeliveryInfo deliveryInfo;
    private ArrayList<String> images;
    // 是否是整车
    @SerializedName("is_major")
    private int isMajor;
    @SerializedName("is_need_receipt")
    private int isNeedReceipt;
    @SerializedName("load_address")
    private String loadAddress;
    // 确认订单时的上传图片开关，如果为1，代表上传
    @SerializedName("need_upload_photo")
    private int needUploadPhoto;
    // 订单ID
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("order_input_type")
    private int orderInputType;
    @SerializedName("package_id")
    private String packageId;
    // 单号
    @SerializedName("package_no")
    private String packageNo;
    /**
     * Filled from the key unload_point_id, so getPointId returns the unloading point's id.
     */
    @SerializedName("unload_point_id")
    private String pointId;
    private String reason;
    private int status;
    // 面单号或ID
    @SerializedName("third_party_id")
    private String thirdPartyId;
    @SerializedName("unload_address")
    private String unloadAddress;

    public String getCargoDisplay() {
        return cargoDisplay;
    }

    public List<ExtraCharge> getCharges() {
        return charges;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getIsMajor() {
        return isMajor;
    }

    public int getIsNeedReceipt() {
        return isNeedReceipt;
    }

    public String getLoadAddress() {
        return loadAddress;
    }

    public int getNeedUploadPhoto() {
        return needUploadPhoto;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderInputType() {
        return orderInputType;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public String getPointId() {
        return pointId;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getUnloadAddress() {
        return unloadAddress;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so only a non-empty package number makes
     * the item a package.
     */
    public boolean isPackage() {
        return !TextUtils.isEmpty(getPackageNo());
    }

    /**
     * Only the value 1 asks for photos; 0 from a missing key, or any other value, skips the
     * upload.
     */
    public boolean needUploadPhoto() {
        return needUploadPhoto == 1;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

}

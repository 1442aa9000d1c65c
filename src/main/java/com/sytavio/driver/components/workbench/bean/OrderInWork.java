/*
 * An order on a work plan that may also stand for a package: a non-empty packageNo makes it a
 * package, and orderInPackage then holds its child orders of the same type. The "logical" methods
 * hide that difference from callers by taking ids, counts, status and status text from the package
 * number, the child list or the first child for a package, and from the order itself otherwise.
 * markOrderInPackage flags each child, and getCargoInfo builds and caches a one-line cargo
 * summary.
 */
package com.sytavio.driver.components.workbench.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class OrderInWork extends BaseBean {

    private static final long serialVersionUID = 2962485731495775470L;

    /**
     * orderUploadStatus starts at 0, the same value as STATUS_UPLOADED, when the response does not
     * set it.
     */
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_UPLOADED = 0;

    @SerializedName("cargo_name")
    private String cargoName;
    @SerializedName("cargo_number")
    private String cargoNumber;
    @SerializedName("cargo_value")
    private String cargoValue;
    @SerializedName("cargo_volume")
    private String cargoVolume;
    @SerializedName("cargo_weight")
    private String cargoWeight;
    /**
     * freightCollect, isCashOnDelivery, isNeedReceipt and needForward are int flags;
     * isCashOnDelivery and isNeedReceipt treat only 1 as true, while the other two are returned
     * raw.
     */
    @SerializedName("freight_collect")
    private int freightCollect;
    @SerializedName("is_cash_on_delivery")
    private int isCashOnDelivery;
    @SerializedName("is_need_receipt")
    private int isNeedReceipt;
    @SerializedName("need_forward")
    private int needForward;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("delivery_type")
    private int deliveryType;
    @SerializedName("is_unpaid")
    private boolean isUnpaid;

    /**
     * Cache for getCargoInfo; once it is non-null the summary is not rebuilt.
     */
    private String cargoInfo;

    @SerializedName("order_images")
    private List<OrderImage> orderImages;

    /**
     * Child orders when this object is a package; every method here treats a null list as zero
     * children.
     */
    @SerializedName("order_in_package")
    private List<OrderInWork> orderInPackage;

    @SerializedName("main_order_infos")
    private MainOrderInfo mainOrderInfos;
    @SerializedName("is_hidden_order")
    private int isHiddenOrder;

    @SerializedName("order_upload_status")
    private int orderUploadStatus;
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("package_no")
    private String packageNo;
    @SerializedName("primary_order_id")
    private String primaryOrderId;
    @SerializedName("receive_address")
    private String receiveAddress;
    @SerializedName("receive_begin_time")
    private String receiveBeginTime;
    @SerializedName("receive_name")
    private String receiveName;
    @SerializedName("receive_phone")
    private String receivePhone;
    private int source;
    private int status;
    @SerializedName("third_party_id")
    private String thirdPartyId;
    @SerializedName("status_display")
    private String statusDisplay;
    @SerializedName("ticket_id")
    private String ticketId;
    @SerializedName("extra_info")
    private String extraInfo;

    /**
     * Client-side flag, false by default, set on each child by the parent's markOrderInPackage.
     */
    private boolean isOrderInPackage = false;

    public String getCargoInfo() {
        // The summary is built on the first call only; a summary with no parts is cached too,
        // because the join returns a non-null string.
        if (cargoInfo == null) {
            List<String> cargoInfo = new ArrayList<>();

            // The parts go in the order name, weight, volume and count; the name is skipped when
            // empty and each number when StringUtils.isEmptyOrZero reports true.
            if (!TextUtils.isEmpty(getCargoName()))
                cargoInfo.add(getCargoName());

            if (!StringUtils.isEmptyOrZero(getCargoWeight()))
                cargoInfo.add(getCargoWeight() + "公斤");

            if (!StringUtils.isEmptyOrZero(getCargoVolume()))
                cargoInfo.add(getCargoVolume() + "方");

            if (!StringUtils.isEmptyOrZero(getCargoNumber()))
                cargoInfo.add(getCargoNumber() + "件");

            // Example: name "Steel", weight "12", volume "1.5" and count "3", each passing its
            // check, join to "Steel/12公斤/1.5方/3件"; if only the name passes, the result is just
            // "Steel".
            this.cargoInfo = TextUtils.join("/", cargoInfo);
        }

        return this.cargoInfo;
    }

    public int getLogicalStatus() {
        // A package with children reports its first child's status, while a package with no
        // children and a plain order both fall back to their own status.
        if (isPackage() && getPackageOrderCount() > 0) {
            OrderInWork self = orderInPackage.get(0);
            return self.getStatus();
        } else {
            return getStatus();
        }
    }

    /**
     * Same rule as getLogicalStatus, applied to the display text.
     */
    public String getLogicalStatusDisplay() {
        if (isPackage() && getPackageOrderCount() > 0) {
            OrderInWork self = orderInPackage.get(0);
            return self.getStatusDisplay();
        } else {
            return getStatusDisplay();
        }
    }

    public int getPackageOrderCount() {
        return orderInPackage != null ? orderInPackage.size() : 0;
    }

    /**
     * Lets each child tell that it sits inside a package; a null child list is skipped.
     */
    public void markOrderInPackage() {
        if (orderInPackage != null) {
            for (OrderInWork order : orderInPackage) {
                order.setOrderInPackage(true);
            }
        }
    }

    /**
     * For a package every child gets the new status along with this object, so getLogicalStatus,
     * which reads the first child, returns the value just set; for a plain order only its own
     * status changes.
     */
    public void setLogicalStatus(int status) {
        if (isPackage()) {
            if (orderInPackage != null) {
                for (OrderInWork order : orderInPackage) {
                    order.setStatus(status);
                }
            }
        }
        setStatus(status);
    }

    public void setOrderInPackage(boolean isOrderInPackage) {
        this.isOrderInPackage = isOrderInPackage;
    }

    /**
     * Overload of the boolean setter that replaces the child list without marking the children, so
     * they keep their own isOrderInPackage until markOrderInPackage runs.
     */
    public void setOrderInPackage(List<OrderInWork> orderInPackage) {
        this.orderInPackage = orderInPackage;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCargoNumber() {
        return cargoNumber;
    }

    public String getCargoValue() {
        return cargoValue;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getFreightCollect() {
        return freightCollect;
    }

    public String getLogicalId() {
        // Example: packageNo "P1" gives "P1", and with packageNo null or empty the thirdPartyId is
        // returned instead.
        return isPackage() ? getPackageNo() : getThirdPartyId();
    }

    public int getLogicalOrderCount() {
        // A plain order counts as 1, and a package counts its children, which is 0 when the child
        // list is null.
        if (!isPackage()) {
            return 1;
        } else {
            return getPackageOrderCount();
        }
    }

    public int getNeedForward() {
        return needForward;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<OrderImage> getOrderImages() {
        return orderImages;
    }

    public List<OrderInWork> getOrderInPackage() {
        return orderInPackage;
    }

    public int getOrderUploadStatus() {
        return orderUploadStatus;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public String getPrimaryOrderId() {
        return primaryOrderId;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveBeginTime() {
        return receiveBeginTime;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public boolean isCashOnDelivery() {
        return isCashOnDelivery == 1;
    }

    public boolean isNeedReceipt() {
        return isNeedReceipt == 1;
    }

    public boolean isOrderInPackage() {
        return isOrderInPackage;
    }

    public boolean isPackage() {
        // TextUtils.isEmpty is true for both null and "", so either one makes this a plain order.
        return !TextUtils.isEmpty(getPackageNo());
    }

    public boolean isPrimaryOrder() {
        // Example: both ids "A7" gives true, while a null primaryOrderId gives false even when
        // thirdPartyId is also null.
        return !TextUtils.isEmpty(primaryOrderId) && TextUtils.equals(thirdPartyId, primaryOrderId);
    }

    public boolean isUnpaid() {
        return isUnpaid;
    }

    public void setOrderImages(List<OrderImage> orderImages) {
        this.orderImages = orderImages;
    }

    public void setOrderUploadStatus(int orderUploadStatus) {
        this.orderUploadStatus = orderUploadStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public MainOrderInfo getMainOrderInfos() {
        return mainOrderInfos;
    }

    public int getIsHiddenOrder() {
        return isHiddenOrder;
    }
}

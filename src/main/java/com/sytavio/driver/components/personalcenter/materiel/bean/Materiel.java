/*
 * Holds one material record tied to a driver's car, filled in by Gson from JSON using the
 * snake_case keys in the @SerializedName annotations. Its fields have getters and no setters, so
 * values come from deserialization. The STATUS_ constants are the codes that the status field is
 * compared with.
 */
package com.sytavio.driver.components.personalcenter.materiel.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Materiel extends BaseBean {

    public static final int STATUS_WAITING=1;  //待处理
    public static final int STATUS_ISSUED=2; //已领用
    public static final int STATUS_CONFIRMING=3; //退还中
    public static final int STATUS_RETURNED=4; //已退还
    public static final int STATUS_DEDUCT_MATERIEL_LOSS=20; //由于物料遗失，置已扣除定损
    public static final int STATUS_DEDUCT_MATERIEL_DAMAGED_NOT_MY_FAULT=50; //非自身原因损坏，置已扣除定损
    /**
     * Has the same value as MaterielType.MATERIEL_TYPE_STICKER, so both constants match a
     * materialType of 3.
     */
    public static final int MATERIAL_TYPE_CAR_STICKER = 3;//车牌物料

    @SerializedName("record_id")
    private String recordId;
    @SerializedName("car_num")
    private String carNum;
    @SerializedName("car_id")
    private String carId;
    @SerializedName("status_display")
    private String statusDisplay;
    @SerializedName("material_num")
    private String materialNum;

    private int status;

    @SerializedName("material_type")
    private int materialType;

    @SerializedName("material_type_display")
    private String materialTypeDisplay;

    /**
     * Is read by field name from the key deposit as a whole number. The separate depositDisplay
     * string is not derived from it here.
     */
    private long deposit;

    @SerializedName("deposit_display")
    private String depositDisplay;

    @SerializedName("return_state")
    private int returnState;  //退款状态

    @SerializedName("return_apply_time")
    private String returnApplyTime; //退还申请时间

    @SerializedName("return_confirm_time")
    private String returnConfirmTime; //退还确认时间

    @SerializedName("deduct_reason")
    private String deductReason;  //已扣除定损说明

    @SerializedName("car_sticker_left_img")
    private String leftCarStickerImgUrl;

    @SerializedName("car_sticker_right_img")
    private String rightCarStickerImgUrl;

    /**
     * Pins the Java serialization id, so previously serialized instances keep deserializing while
     * this value stays unchanged.
     */
    private static final long serialVersionUID = 7054789859998829758L;
    public long getDeposit() {
        return deposit;
    }

    public String getReturnConfirmTime() {
        return returnConfirmTime;
    }

    public String getDeductReason() {
        return deductReason;
    }

    public String getReturnApplyTime() {
        return returnApplyTime;
    }

    public int getReturnState() {
        return returnState;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getMaterialNum() {
        return materialNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getDepositDisplay() {
        return depositDisplay;
    }

    public String getMaterialTypeDisplay() {
        return materialTypeDisplay;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public int getStatus() {
        return status;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getLeftCarStickerImgUrl() {
        return leftCarStickerImgUrl;
    }

    public String getRightCarStickerImgUrl() {
        return rightCarStickerImgUrl;
    }
}

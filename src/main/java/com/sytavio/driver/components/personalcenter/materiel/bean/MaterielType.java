/*
 * Describes one kind of material a driver can take, with its deposit and available count, as
 * filled in by Gson from JSON. quantity is the only field with a setter, so a caller can keep a
 * chosen count on the object next to the server values.
 */
package com.sytavio.driver.components.personalcenter.materiel.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class MaterielType extends BaseBean {

    public static final int MATERIEL_TYPE_GPS = 1;//gps
    public static final int MATERIEL_TYPE_CLOTHES = 2;//衣服
    public static final int MATERIEL_TYPE_STICKER = 3;//车身贴纸

    @SerializedName("material_type")
    private int materialType;

    @SerializedName("material_type_display")
    private String materialTypeDisplay;

    private long deposit;

    @SerializedName("deposit_display")
    private String depositDisplay;

    /**
     * The JSON key must match the spelling in this annotation exactly, or Gson leaves the field at
     * 0.
     */
    @SerializedName("availabe_num")
    private int availabeNum;

    /**
     * Stays 0 unless setQuantity is called or the JSON carries a quantity key, which Gson matches
     * by field name.
     */
    private int quantity = 0;

    private static final long serialVersionUID = -3853894806550456920L;
    public int getAvailabeNum() {
        return availabeNum;
    }

    public int getMaterialType() {
        return materialType;
    }

    public long getDeposit() {
        return deposit;
    }

    public String getMaterialTypeDisplay() {
        return materialTypeDisplay;
    }

    public String getDepositDisplay() {
        return depositDisplay;
    }


    public int getQuantity() {
        return quantity;
    }


    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}

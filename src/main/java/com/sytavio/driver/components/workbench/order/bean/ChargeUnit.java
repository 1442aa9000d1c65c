/*
 * Models a selectable charge unit for the picker through PickerItem, which sees code via getCode
 * and name via getPickedName. code and name come from JSON or the setters. isBasic has no
 * @SerializedName, so Gson maps it to the key "isBasic", and setBasic can flag it after loading.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.sytavio.driver.common.bean.BaseBean;

import picker.PickerItem;

/**
 * 计费单位
 */
public class ChargeUnit extends BaseBean implements PickerItem {
    private static final long serialVersionUID = -4493506133931206602L;
    private int code;
    private String name;
    private boolean isBasic;

    @Override
    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickedName() {
        return getName();
    }

    public boolean isBasic() {
        return isBasic;
    }

    public void setBasic(boolean basic) {
        isBasic = basic;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ChargeUnit{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", isBasic=" + isBasic +
                '}';
    }
}

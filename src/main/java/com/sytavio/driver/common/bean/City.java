/*
 * City option for selectable lists, exposed through IListItem with its adcode as id and a locally
 * kept selection flag.
 */
package com.sytavio.driver.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 城市
 */
public class City extends BaseBean implements IListItem {

    private static final long serialVersionUID = -2405936582187530874L;

    @SerializedName("adcode")
    private String adcode;

    private String name;

    /**
     * 列表中是否选中，本地状态
     */
    private boolean selected;

    public String getAdcode() {
        return adcode;
    }

    @Override
    public String getId() {
        // getId and getAdcode return the same value, so the adcode is the list identity.
        return adcode;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

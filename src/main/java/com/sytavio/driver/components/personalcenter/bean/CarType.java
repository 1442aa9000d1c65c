/*
 * Vehicle type read from JSON that also acts as a list item. getId turns the int car_type_id into
 * text, getName returns the type name, and isSelected is fixed to false, so selection is never
 * stored on this object.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.IListItem;

import java.util.List;

public class CarType extends BaseBean implements IListItem {

    private static final long serialVersionUID = 3317265936768054863L;
    private List<CarAttribute> attributes;
    @SerializedName("car_type_id")
    private int carTypeId;
    @SerializedName("car_type_name")
    private String carTypeName;
    @SerializedName("need_operation_certificate")
    private int needOperationCertificate; // 是否需要运营证

    public List<CarAttribute> getAttributes() {
        return attributes;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    @Override
    public String getId() {
        // Converts the int to text, for example 5 becomes "5"; a missing key gives 0, which
        // becomes "0".
        return String.valueOf(carTypeId);
    }

    @Override
    public String getName() {
        return getCarTypeName();
    }

    public int getNeedOperationCertificate() {
        return needOperationCertificate;
    }

    @Override
    public boolean isSelected() {
        // Always false; whatever shows selection has to track it outside this object.
        return false;
    }
}

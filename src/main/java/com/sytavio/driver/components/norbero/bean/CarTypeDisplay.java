/*
 * Describes a vehicle type as a name plus a list of attribute names, read from the JSON keys
 * car_type_name and attr_names; Task holds one of these.
 */
package com.sytavio.driver.components.norbero.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class CarTypeDisplay extends BaseBean {

    private static final long serialVersionUID = 5129596498795155175L;

    @SerializedName("car_type_name")
    private String name;
    @SerializedName("attr_names")
    private List<String> attrs;

    public List<String> getAttrs() {
        return attrs;
    }

    public String getName() {
        return name;
    }
}

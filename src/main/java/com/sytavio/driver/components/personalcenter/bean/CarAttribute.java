/*
 * One attribute of a vehicle type, with an id, a name and the list of values allowed for it.
 * VehicleTypeSelectActivity builds one selector per attribute and matches chosen values to it by
 * attrId.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class CarAttribute extends BaseBean {
	private static final long serialVersionUID = -4566716119294696647L;
	@SerializedName("attr_id")
	private int attrId;
	@SerializedName("attr_name")
	private String attrName;
	private List<CarAttrsValue> values;

	public int getAttrId() {
		return attrId;
	}

	public String getAttrName() {
		return attrName;
	}

	public List<CarAttrsValue> getValues() {
		return values;
	}

	public void setValues(List<CarAttrsValue> values) {
		this.values = values;
	}
}

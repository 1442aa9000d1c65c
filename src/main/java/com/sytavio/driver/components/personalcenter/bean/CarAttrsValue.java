/*
 * One selectable value of a vehicle attribute. attrId links it to its CarAttribute, which
 * addOrReplaceValue uses to keep one choice per attribute.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class CarAttrsValue extends BaseBean {
	private static final long serialVersionUID = 2789618348144421770L;
	@SerializedName("attr_id")
	private int attrId;
	@SerializedName("value_id")
	private int valueId;
	@SerializedName("value_name")
	private String valueName;

	public int getAttrId() {
		return attrId;
	}

	public int getValueId() {
		return valueId;
	}

	public String getValueName() {
		return valueName;
	}
}

/*
 * Holds the result of a basic vehicle-info check: an int flag from "is_need_tip" and a message
 * from "msg". Setters allow an instance to be filled locally.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class BasicCarInfoVerifyResult extends BaseBean {
	private static final long serialVersionUID = -4088718251667824170L;

	@SerializedName("is_need_tip")
	private int isNeedTip;

	@SerializedName("msg")
	private String msg;

	public int getIsNeedTip() {
		return isNeedTip;
	}

	public String getMsg() {
		return msg;
	}

	public void setIsNeedTip(int isNeedTip) {
		this.isNeedTip = isNeedTip;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

/*
 * Holds a verify token read from a response.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class AliLiveToken extends BaseBean {
	private static final long serialVersionUID = -29920676418446997L;

	private String VerifyToken;

	public String getVerifyToken() {
		return VerifyToken;
	}
}

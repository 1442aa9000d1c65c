/*
 * Carries one flag telling whether captcha is enabled; it defaults to false and has no setter.
 */
package com.sytavio.driver.components.account.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class CaptchaConfig extends BaseBean {
    private static final long serialVersionUID = -3866035251909488185L;

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;
}

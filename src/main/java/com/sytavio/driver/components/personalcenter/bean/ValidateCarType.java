/*
 * Wraps one boolean, succ, which is false when the JSON lacks the key.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class ValidateCarType extends BaseBean {

    private static final long serialVersionUID = -7432090391245855874L;
    private boolean succ;

    public boolean isSucc() {
        return succ;
    }
}

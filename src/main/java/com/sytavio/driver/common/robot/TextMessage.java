/*
 * content is fixed once the object is built, since the class gives it no setter or getter.
 */
package com.sytavio.driver.common.robot;

import com.sytavio.driver.common.bean.BaseBean;

/**
 * Holds plain text for a robot message, set through the constructor.
 */
public class TextMessage extends BaseBean {

    private static final long serialVersionUID = 3190547731529370217L;

    private String content;

    public TextMessage(String content) {
        this.content = content;
    }
}

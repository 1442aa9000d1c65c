/*
 * Wraps one content string for a markdown message; the string is set once in the constructor and
 * has no getter.
 */
package com.sytavio.driver.common.robot;

import com.sytavio.driver.common.bean.BaseBean;

public class MarkdownMessage extends BaseBean {

    private static final long serialVersionUID = -4824926173177558298L;

    private String content;

    public MarkdownMessage(String content) {
        this.content = content;
    }
}

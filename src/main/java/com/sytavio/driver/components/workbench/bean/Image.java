/*
 * Pairs an image url with an int type. The constructor sets both once, and the class has no
 * getters.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class Image extends BaseBean {

    private static final long serialVersionUID = 1885086125046305249L;
    private String url;
    private int type;

    public Image(String url, int type) {
        this.url = url;
        this.type = type;
    }
}

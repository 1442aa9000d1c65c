/*
 * Workbench reply read from JSON: list holds the current works and url a download address for when
 * the app is too old. Either may be null when its key is absent; both have only getters.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * The workbench's first waybill: the current works, and the download url when the app is too old.
 */
public class FirstWaybill extends BaseBean {

    private static final long serialVersionUID = 5317799102648623480L;
    private List<Work> list;
    private String url;

    public List<Work> getList() {
        return list;
    }

    public String getUrl() {
        return url;
    }
}

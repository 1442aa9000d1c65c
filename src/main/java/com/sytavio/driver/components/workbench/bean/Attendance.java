/*
 * Holds two counts, all and arrangement, read by getters. Neither field has a serialized name, so
 * Gson reads them from JSON keys of the same names.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class Attendance extends BaseBean {
    private static final long serialVersionUID = -5631771650609441269L;
    /**
     * 全部运单数量
     */
    private int all;
    /**
     * 已排运单数量
     */
    private int arrangement;

    public int getAll() {
        return all;
    }

    public int getArrangement() {
        return arrangement;
    }
}

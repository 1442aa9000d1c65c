/*
 * Carries a paged list response: the items of type T, a Pagination object and a timestamp string.
 * These are filled through the setters or by deserialization and read back through the getters.
 * Each field stays null until it is set.
 */
package com.sytavio.driver.common.bean;

import java.util.List;

/**
 * @Description: 列表响应
 */
public class ListData<T> extends BaseBean {

    private static final long serialVersionUID = 6455325027846423690L;

    private List<T> list;

    private Pagination pagination;

    private String timestamp;

    public List<T> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

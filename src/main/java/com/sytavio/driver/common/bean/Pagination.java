/*
 * Page position of a list response, mapped from page, total_page and total_count. Setters allow
 * the values to be changed locally.
 */
package com.sytavio.driver.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 分页信息
 */
public class Pagination extends BaseBean {

    private static final long serialVersionUID = 3148912706541382207L;

    /**
     * 当前页，从 1 开始
     */
    @SerializedName("page")
    private int page;

    /**
     * Both totals are taken from the response as sent and are never recomputed here.
     */
    @SerializedName("total_page")
    private int totalPage;

    @SerializedName("total_count")
    private int totalCount;

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

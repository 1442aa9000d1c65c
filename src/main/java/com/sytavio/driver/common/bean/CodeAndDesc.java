/*
 * One server-sent option, given as a numeric code and its text. There are no setters, so both
 * values come from the parsed response.
 */
package com.sytavio.driver.common.bean;

/**
 * A code with its description, as the server sends option lists (rating levels ...).
 */
public class CodeAndDesc extends BaseBean {

    private static final long serialVersionUID = 4420385187219806131L;
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

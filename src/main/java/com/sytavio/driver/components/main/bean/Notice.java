/*
 * Read-only data holder for one announcement, with its content, description, id, release time and
 * title, all kept as strings. Gson fills the private fields directly, so there are no setters, and
 * serialVersionUID keeps Java serialization of the BaseBean subclass stable.
 */
package com.sytavio.driver.components.main.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Notice extends BaseBean {

    private static final long serialVersionUID = -8996971730279557933L;
    /**
     * 公告内容
     */
    private String content;

    /**
     * 公告描述
     */
    private String desc;

    /**
     * 公告id
     */
    private String id;

    /**
     * 发布时间
     */
    @SerializedName("release_time")
    private String releaseTime;

    /**
     * 公告标题
     */
    private String title;

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    /**
     * The JSON key for this value is release_time, not the field name, and the time string is
     * returned exactly as the server sent it.
     */
    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTitle() {
        return title;
    }
}

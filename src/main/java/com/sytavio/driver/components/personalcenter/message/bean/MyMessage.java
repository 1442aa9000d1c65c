/*
 * One entry of the message list as Gson fills it from JSON. The keys create_at, is_read and id are
 * renamed into createTime, isRead and messageId, while content and title keep their own keys.
 */
package com.sytavio.driver.components.personalcenter.message.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class MyMessage extends BaseBean {

    private String content;
    @SerializedName(value = "create_at")
    private String createTime;
    @SerializedName(value = "is_read")
    private int isRead;
    @SerializedName(value = "id")
    private String messageId;
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is the only setter, so the read flag is the one value that can change after parsing.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}

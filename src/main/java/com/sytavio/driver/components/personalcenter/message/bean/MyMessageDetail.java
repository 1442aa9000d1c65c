/*
 * Full message as Gson parses it, including the app_message_type number and a nested MessageExt
 * read from app_message_ext. Its date key is created_at, not the create_at used by MyMessage, and
 * its id arrives as an int where MyMessage holds a String.
 */
package com.sytavio.driver.components.personalcenter.message.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class MyMessageDetail extends BaseBean {

    @SerializedName("app_message_type")
    private int appMessageType;
    @SerializedName("content")
    private String content;
    @SerializedName("created_at")
    private String createTime;
    @SerializedName("id")
    private int id;
    @SerializedName("app_message_ext")
    private MessageExt messageExt;
    @SerializedName("title")
    private String title;

    public int getAppMessageType() {
        return appMessageType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public MessageExt getMessageExt() {
        return messageExt;
    }

    public String getTitle() {
        return title;
    }
}

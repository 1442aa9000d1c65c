/*
 * Wraps the unread_num JSON value; when the key is absent, the int keeps its default of 0.
 */
package com.sytavio.driver.components.personalcenter.message.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class UnreadCount extends BaseBean {

    @SerializedName("unread_num")
    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }
}

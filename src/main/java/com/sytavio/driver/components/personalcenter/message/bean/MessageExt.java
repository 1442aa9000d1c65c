/*
 * Gson-mapped extension block of a message detail. It holds an action button string read from the
 * "actionBtn" key and a PushMsgParams object read from the "params" key.
 */
package com.sytavio.driver.components.personalcenter.message.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.push.PushMsgParams;

public class MessageExt extends BaseBean {

    @SerializedName("actionBtn")
    private String actionBtn;
    private PushMsgParams params;

    public String getActionBtn() {
        return actionBtn;
    }

    public PushMsgParams getParams() {
        return params;
    }
}

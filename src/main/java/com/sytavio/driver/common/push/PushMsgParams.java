/*
 * Parameters attached to a push message: the id of the target object and a link. Only the id can
 * be changed after parsing.
 */
package com.sytavio.driver.common.push;

import com.sytavio.driver.common.bean.BaseBean;

/**
 * 推送消息的跳转参数
 */
public class PushMsgParams extends BaseBean {
    private static final long serialVersionUID = -2316745823178026458L;
    /*
    跳转对象id（运单、任务、账单等）
     */
    private String id;
    /*
    跳转链接
     */
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }
}

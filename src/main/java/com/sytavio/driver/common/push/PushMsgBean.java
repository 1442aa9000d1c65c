/*
 * Holds one push message as a data bean. It carries a numeric type, a title, text content, an
 * image URL, the texts of two buttons and a nested parameter object. Only type and params have
 * setters; the other fields are read-only here and must be filled from outside, such as by
 * reflective deserialization.
 */
package com.sytavio.driver.common.push;

import com.sytavio.driver.common.bean.BaseBean;

public class PushMsgBean extends BaseBean {
    private static final long serialVersionUID = 4448464340522204086L;
    /*
     消息类型
         */
    private int type;
    /*
    消息标题
     */
    private String title;
    /*
文字消息内容
 */
    private String content;
    /*
          图片url
     */
    private String image;
    /*
    点击体验按钮文字
     */
    private String actionBtn;
    /*
        点击取消按钮文字
         */
    private String cancelBtn;
    /*
            跳转链接参数
             */
    private PushMsgParams params;

    public String getActionBtn() {
        return actionBtn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public PushMsgParams getParams() {
        return params;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Neither setter validates its input, so a null params or any int type is stored as given.
     */
    public void setParams(PushMsgParams params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }
}

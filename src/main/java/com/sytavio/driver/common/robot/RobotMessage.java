/*
 * Builds a robot message whose Gson field names give a msgtype tag plus a markdown or text body.
 * Each setter stores its body and sets the tag to match, so the tag follows whichever setter ran
 * last, and the other body is left as it was.
 */
package com.sytavio.driver.common.robot;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class RobotMessage extends BaseBean {
    private static final long serialVersionUID = -5140822119159332374L;

    @SerializedName("msgtype")
    private String msgType;
    @SerializedName("markdown")
    private MarkdownMessage markdown;
    @SerializedName("text")
    private TextMessage text;

    public void setMarkdown(MarkdownMessage markdown) {
        this.markdown = markdown;
        this.msgType = "markdown";
    }

    public void setText(TextMessage text) {
        this.text = text;
        this.msgType = "text";
    }
}

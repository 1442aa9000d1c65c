/*
 * Home-page popup data read from JSON: the image_url and open_url keys map to camelCase fields,
 * and id and name use their own names. There are only getters, so instances are filled by
 * deserialization.
 */
package com.sytavio.driver.components.main.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 首页运营弹窗
 */
public class PopupBean extends BaseBean {
    private static final long serialVersionUID = -6253917026383904573L;

    /**
     * 弹窗id
     */
    private String id;

    /**
     * 弹窗名称
     */
    private String name;

    /**
     * 弹窗图片
     */
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * 点击图片打开的链接
     */
    @SerializedName("open_url")
    private String openUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}

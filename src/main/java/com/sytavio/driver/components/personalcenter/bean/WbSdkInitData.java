/*
 * Holds the values passed to start a face-check SDK session: app id, app version, key licence,
 * nonce, order number, sign, user id and face id. An instance can be filled by Gson from the
 * snake_case keys or built by hand through the setters. Each getter returns whatever was last
 * stored.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class WbSdkInitData extends BaseBean {

    private static final long serialVersionUID = -4020491451491259642L;

    @SerializedName("app_id")
    private String appId;
    /**
     * The Java name drops the app_ prefix; the annotation alone ties this field to the app_version
     * key.
     */
    @SerializedName("app_version")
    private String version;
    /**
     * The field named licence reads the key_licence key.
     */
    @SerializedName("key_licence")
    private String licence;
    @SerializedName("nonce")
    private String nonce;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("sign")
    private String sign;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("face_id")
    private String faceId;

    public String getAppId() {
        return appId;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getLicence() {
        return licence;
    }

    public String getNonce() {
        return nonce;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSign() {
        return sign;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters overwrite without any checks, null included, so a hand-built instance needs every
     * value set before use.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

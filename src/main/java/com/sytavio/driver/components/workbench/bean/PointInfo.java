/*
 * One location point as Gson parses it: address, district code, coordinates kept as strings, a
 * memo and an is_upload flag. isUploaded turns that flag into a boolean.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class PointInfo extends BaseBean {

    /**
     * 已上传
     */
    private static final int CAPTURE_COMPLETED = 1;
    private String address;
    @SerializedName("district_code")
    private String districtCode;
    @SerializedName("is_upload")
    private int isUpload;
    private String latitude;
    private String longitude;
    private String memo;

    public String getAddress() {
        return address;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Only the value 1 counts. For example, 1 gives true, while 0 or any other number gives false,
     * and so does a missing key, which leaves the int at 0.
     */
    public boolean isUploaded() {
        return getIsUpload() == CAPTURE_COMPLETED;
    }
}

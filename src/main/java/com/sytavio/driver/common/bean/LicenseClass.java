/*
 * Holds one driver licence class as an id and a name. Gson fills them from the JSON keys
 * license_class_id and license_class, or the setters do. The picker row shows the name, because
 * getPickerViewText returns getLicenseClass.
 */
package com.sytavio.driver.common.bean;

import com.google.gson.annotations.SerializedName;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 驾照类型
 */
public class LicenseClass extends BaseBean implements IPickerViewData {
    private static final long serialVersionUID = 5687259483416381770L;

    @SerializedName("license_class_id")
    private String licenseClassId;

    @SerializedName("license_class")
    private String licenseClassName;

    public String getLicenseClass() {
        return licenseClassName;
    }

    public String getLicenseClassId() {
        return licenseClassId;
    }

    @Override
    public String getPickerViewText() {
        return this.getLicenseClass();
    }

    public void setLicenseClassId(String licenseClassId) {
        this.licenseClassId = licenseClassId;
    }

    public void setLicenseClassName(String licenseClassName) {
        this.licenseClassName = licenseClassName;
    }
}

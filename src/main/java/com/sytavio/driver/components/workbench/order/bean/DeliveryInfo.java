/*
 * Carries the cargo details of a delivery: cargo_types lists cargo kinds with their display text,
 * and units lists measured fields, each with a name, value and unit. Both lists are filled by Gson
 * and only read through getters.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class DeliveryInfo extends BaseBean {
    private static final long serialVersionUID = -1371114142571081543L;
    /**
     * "delivery_info": {
     * "cargo_types": [{
     * "cargo_type": 1,
     * "cargo_type_display": "其他物品"
     * }],
     * "units": [{
     * "code": 1,
     * "field_name": "重量",
     * "unit_name": "千克",
     * "value": "14648表达"
     * }]
     * },
     */
    @SerializedName("cargo_types")
    private List<CargoBean> cargoTypes;
    private List<UnitBean> units;

    public List<CargoBean> getCargoTypes() {
        return cargoTypes;
    }

    public List<UnitBean> getUnits() {
        return units;
    }

    /**
     * value is kept as a string, so it is shown exactly as received and never parsed as a number.
     */
    public static class UnitBean extends BaseBean {
        private static final long serialVersionUID = 432600810716874717L;
        private int code;
        @SerializedName("field_name")
        private String fieldName;
        @SerializedName("unit_name")
        private String unitName;
        private String value;

        public int getCode() {
            return code;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getValue() {
            return value;
        }

        /**
         * Builds the display line by plain concatenation with a full-width colon; for example,
         * field 重量, value 14 and unit 千克 give 重量：14千克, and a missing part prints as the text null.
         */
        @Override
        public String toString() {
            // 重量：13千克
            return getFieldName() + "：" + getValue() + getUnitName();
        }
    }

    public static class CargoBean extends BaseBean {
        private static final long serialVersionUID = 7886911388695174358L;
        @SerializedName("cargo_type")
        private int cargoType;
        @SerializedName("cargo_type_display")
        private String cargoTypeDisplay;

        public int getCargoType() {
            return cargoType;
        }

        public String getCargoTypeDisplay() {
            return cargoTypeDisplay;
        }
    }
}

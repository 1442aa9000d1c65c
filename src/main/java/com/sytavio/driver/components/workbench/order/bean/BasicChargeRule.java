/*
 * Holds one standard charge rule as Gson reads it from JSON. Each @SerializedName field takes its
 * snake_case key, while unannotated fields such as load, unit and unload take their own names.
 * Nested DispatchPoint objects describe the loading and unloading sides, each with its ChargeUnit
 * list. ExtraChargeRule extends this class, so extra rules carry the same fields. Every member is
 * a read-only getter, so values exist only after deserialization; missing int keys read as 0 and
 * missing lists or objects as null.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class BasicChargeRule extends BaseBean {
    private static final long serialVersionUID = 8032557944313516714L;
    // 货物
    @SerializedName("cargo_type")
    private List<ChargeUnit> cargoType;
    // 计费规则ID-charge_id
    @SerializedName("charge_id")
    private int chargeId;
    @SerializedName("has_major")
    private int hasMajor;
    // 装货方信息
    private DispatchPoint load;
    // 是否需要全部选中
    @SerializedName("need_select_all")
    private int needSelectAll;
    // 装卸货单位
    private List<ChargeUnit> unit;
    // 卸货方信息
    private DispatchPoint unload;
    // 运单ID-waybill_id
    @SerializedName("waybill_id")
    private String waybillId;

    public List<ChargeUnit> getCargoType() {
        return cargoType;
    }

    public int getChargeId() {
        return chargeId;
    }

    public int getHasMajor() {
        return hasMajor;
    }

    public DispatchPoint getLoad() {
        return load;
    }

    public int getNeedSelectAll() {
        return needSelectAll;
    }

    public List<ChargeUnit> getUnit() {
        return unit;
    }

    public DispatchPoint getUnload() {
        return unload;
    }

    public String getWaybillId() {
        return waybillId;
    }

    /**
     * Describes one side of the move: points offers its ChargeUnit choices, and type_display holds
     * the text shown for type.
     */
    public static class DispatchPoint extends BaseBean {
        private static final long serialVersionUID = -1056939796471940592L;
        private List<ChargeUnit> points;
        private int type;
        @SerializedName("type_display")
        private String typeDisplay;

        public List<ChargeUnit> getPoints() {
            return points;
        }

        public int getType() {
            return type;
        }

        public String getTypeDisplay() {
            return typeDisplay;
        }
    }
}

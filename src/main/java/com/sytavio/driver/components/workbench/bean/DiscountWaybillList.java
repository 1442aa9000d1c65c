/*
 * A response that lists discounted waybills. combinationType and totalPriceDisplay describe the
 * whole set. Each DiscountWaybill carries a waybill id, a start-time text, and the original and
 * final prices as texts. Prices and times all arrive as display strings, so nothing here does
 * arithmetic on them.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class DiscountWaybillList extends BaseBean {
    private static final long serialVersionUID = 3592283444853011563L;

    @SerializedName("combination_type")
    private int combinationType;

    /**
     * The Java name differs from the JSON key discount_waybill_list. The field can be renamed
     * safely as long as the annotation stays unchanged.
     */
    @SerializedName("discount_waybill_list")
    private List<DiscountWaybill> discountWaybills;

    @SerializedName("total_price_display")
    private String totalPriceDisplay;


    public int getCombinationType() {
        return combinationType;
    }

    public List<DiscountWaybill> getDiscountWaybills() {
        return discountWaybills;
    }

    public String getTotalPriceDisplay() {
        return totalPriceDisplay;
    }

    /**
     * This class is static nested, so Gson can create entries without an enclosing
     * DiscountWaybillList.
     */
    public static class DiscountWaybill extends BaseBean {
        private static final long serialVersionUID = -4642946661881942487L;

        @SerializedName("final_price_display")
        private String finalPriceDisplay;

        @SerializedName("origin_price_display")
        private String originPriceDisplay;

        @SerializedName("waybill_id")
        private String waybillId;

        @SerializedName("work_begin_time_display")
        private String workBeginTimeDisplay;


        public String getFinalPriceDisplay() {
            return finalPriceDisplay;
        }

        public String getOriginPriceDisplay() {
            return originPriceDisplay;
        }

        public String getWaybillId() {
            return waybillId;
        }

        public String getWorkBeginTimeDisplay() {
            return workBeginTimeDisplay;
        }
    }
}

/*
 * Holds a driver's grade and rank as ints mapped from driver_grade and driver_rank; each stays 0
 * when the JSON lacks its key.
 */
package com.sytavio.driver.components.account.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

public class Grade extends BaseBean {

    private static final long serialVersionUID = -6031165221816261417L;

    @SerializedName("driver_grade")
    private int driverGrade;
    @SerializedName("driver_rank")
    private int driverRank;

    public int getDriverGrade() {
        return driverGrade;
    }

    public int getDriverRank() {
        return driverRank;
    }
}

/*
 * Pairs a start PointInfo and an end PointInfo, read from the JSON keys start and end.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class PointsInfo extends BaseBean {

    private PointInfo end;
    private PointInfo start;

    public PointInfo getEnd() {
        return end;
    }

    public PointInfo getStart() {
        return start;
    }
}

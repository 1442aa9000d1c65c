/*
 * Request body for route planning that wraps the list of PlanPoint given to the constructor and
 * stores it without copying.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class RoutePlanReq extends BaseBean {
    private static final long serialVersionUID = -7045413877976425114L;

    private List<PlanPoint> points;

    public RoutePlanReq(List<PlanPoint> points) {
        this.points = points;
    }
}

/*
 * Extends the standard rule with elevator_scene choices, an input_type and its own lct_type, so
 * one object carries both the inherited charge fields and the extra ones.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 额外计费规则
 */
public class ExtraChargeRule extends BasicChargeRule {

    public static final int INPUT_TYPE_ISSUE = 10;
    private static final long serialVersionUID = -413877926650761673L;
    @SerializedName("elevator_scene")
    private List<ChargeUnit> elevatorScene;
    @SerializedName("input_type")
    private int inputType;
    // 计费类型
    @SerializedName("lct_type")
    private int lctType;

    private int getInputType() {
        return inputType;
    }

    public List<ChargeUnit> getElevatorScene() {
        return elevatorScene;
    }

    public int getLctType() {
        return lctType;
    }

    /**
     * The input type stays private, so callers learn only whether it equals INPUT_TYPE_ISSUE (10);
     * a missing key reads as 0 and gives false.
     */
    public boolean isIssued() {
        return getInputType() == INPUT_TYPE_ISSUE;
    }

    /**
     * Prints only the fields declared here, not the inherited ones.
     */
    @Override
    public String toString() {
        return "ExtraChargeRule{" +
                "lctType=" + lctType +
                ", elevatorScene=" + elevatorScene +
                ", inputType=" + inputType +
                '}';
    }
}

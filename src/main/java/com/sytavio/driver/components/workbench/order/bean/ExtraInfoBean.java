/*
 * Reads the elevator_scene code and floor of an extra charge; haveElevator is true only for scene
 * code 20, and floor stays the string received.
 */
package com.sytavio.driver.components.workbench.order.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * ExtraInfo
 */
public class ExtraInfoBean extends BaseBean {
    private static final long serialVersionUID = 1030653351794181184L;
    @SerializedName("elevator_scene")
    private int elevatorScene;
    private String floor;

    public int getElevatorScene() {
        return elevatorScene;
    }

    public String getFloor() {
        return floor;
    }

    public boolean haveElevator() {
        return getElevatorScene() == 20;
    }
}

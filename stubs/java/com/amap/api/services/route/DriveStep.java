// Stand-in for AMap search's DriveStep (com.amap.api:search jar, dropped: its searches need AMap's servers).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final String action;
    private final float tolls;

    public DriveStep(List<LatLonPoint> polyline, float distance, String action, float tolls) {
        this.polyline = polyline;
        this.distance = distance;
        this.action = action;
        this.tolls = tolls;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Meters. */
    public float getDistance() {
        return distance;
    }

    public String getAction() {
        return action;
    }

    public float getTolls() {
        return tolls;
    }
}

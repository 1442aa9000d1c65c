/*
 * Response holding a planned track as nested lists of numbers, plus the points along it as
 * TrackPoint entries with position, department code, check-in value, range limit and type. Both
 * lists are read-only here and are filled by Gson from plan_track and points.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class PlanTrackResult extends BaseBean {
    private static final long serialVersionUID = -1738370789929077597L;

    /**
     * Each inner list is one group of doubles, and its length is not checked here.
     */
    @SerializedName("plan_track")
    private List<List<Double>> planTrack;
    @SerializedName("points")
    private List<TrackPoint> points;

    public List<List<Double>> getPlanTrack() {
        return planTrack;
    }

    public List<TrackPoint> getPoints() {
        return points;
    }

    /**
     * latitude and longitude are primitive doubles, so a point that lacks them reads 0.0 rather
     * than null.
     */
    public static class TrackPoint extends BaseBean {

        private static final long serialVersionUID = -4281305125517801559L;

        @SerializedName("dept_code")
        private String deptCode;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;
        @SerializedName("point_check_in")
        private String pointCheckIn;
        @SerializedName("range_limit")
        private int rangeLimit;
        @SerializedName("type")
        private int type;

        public String getDeptCode() {
            return deptCode;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getPointCheckIn() {
            return pointCheckIn;
        }

        public int getRangeLimit() {
            return rangeLimit;
        }

        public int getType() {
            return type;
        }
    }
}

/*
 * Immutable longitude and latitude pair. The constructor takes longitude first, the reverse of the
 * common lat, lon order.
 */
package com.sytavio.driver.common.bean;

/**
 * One corner of an area: longitude and latitude.
 */
public class LonAndLat extends BaseBean {

    private static final long serialVersionUID = -6512780385163284709L;
    private double lon;
    private double lat;

    public LonAndLat(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}

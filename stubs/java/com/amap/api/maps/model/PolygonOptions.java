// Stand-in for AMap's PolygonOptions (com.amap.api navi-3dmap jar, dropped: its map and location need a device).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    float strokeWidth = 10;
    int strokeColor = 0xFF000000;
    int fillColor = 0xFF000000;
    boolean visible = true;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions add(LatLng... points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}

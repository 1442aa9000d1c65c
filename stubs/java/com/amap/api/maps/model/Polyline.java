// Stand-in for AMap's Polyline (com.amap.api navi-3dmap jar, dropped: its map and location need a device).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean visible;
    private final BitmapDescriptor customTexture;

    /** A polyline of the map that keeps its polylines in owner. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        visible = options.visible;
        customTexture = options.customTexture;
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * MapView in this stub draws the line in its colour only, while AMap paints this texture along
     * the line.
     */
    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }
}

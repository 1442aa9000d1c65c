// Stand-in for AMap search's DriveRouteResult (com.amap.api:search jar, dropped: its searches need AMap's servers).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {

    private final RouteSearch.DriveRouteQuery driveQuery;
    private final List<DrivePath> paths;

    public DriveRouteResult(RouteSearch.DriveRouteQuery driveQuery, List<DrivePath> paths) {
        this.driveQuery = driveQuery;
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return driveQuery.getFromAndTo().getFrom();
    }

    public LatLonPoint getTargetPos() {
        return driveQuery.getFromAndTo().getTo();
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return driveQuery;
    }
}

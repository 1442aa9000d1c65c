// Stand-in for AMap search's RideRouteResult (com.amap.api:search jar, dropped: its searches need AMap's servers).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/**
 * The answer to a ride route query; this stand-in only plans driving routes.
 */
public class RideRouteResult {

    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    /**
     * No paths are kept, whereas AMap's ride result lists RidePath options from its servers.
     */
    public RideRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    /** Parcelable's flags of the library's result: it holds no file descriptors. */
    public int describeContents() {
        return 0;
    }
}

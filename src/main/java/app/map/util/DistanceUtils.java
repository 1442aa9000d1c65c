/*
 * Returns the straight-line distance between two map points. A null first point returns a fixed
 * large value, and a null second point is measured as latitude 0, longitude 0.
 */
package app.map.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * Map-related utility functions.
 *
 */
public class DistanceUtils {

    public static double distanceBetween(LatLng p1, LatLng p2) {
        final long MAX_DISTANCE = 99999000;

        if (p1 == null) {
            return MAX_DISTANCE;
        }

        if (p2 == null) {
            p2 = new LatLng(0, 0);
        }

        return AMapUtils.calculateLineDistance(p1, p2);
    }

    public static double calculateDistance(LatLng p1, LatLng p2) {
        return distanceBetween(p1, p2);
    }
}

// Stand-in for AMap's AMapLocationListener (com.amap.api navi-3dmap jar, dropped: its location needs a device).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

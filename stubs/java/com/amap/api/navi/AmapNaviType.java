// Stand-in for AMap's AmapNaviType (com.amap.api navi-3dmap jar, dropped: its navigation needs a device).
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE, MOTORCYCLE
}

// Stand-in for AMap's AmapPageType (com.amap.api navi-3dmap jar, dropped: its navigation needs a device).
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE, NAVI
}

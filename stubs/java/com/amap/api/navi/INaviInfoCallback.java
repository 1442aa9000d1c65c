// Stand-in for AMap's INaviInfoCallback (com.amap.api navi-3dmap jar, dropped: its navigation needs a device).
package com.amap.api.navi;

/**
 * AMap's interface declares many more navigation callbacks; only the failure one remains here.
 */
public interface INaviInfoCallback {
    /** No navigation could be started. */
    void onInitNaviFailure();
}

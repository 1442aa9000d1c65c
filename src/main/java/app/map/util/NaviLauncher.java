/*
 * Opens the map SDK's driving navigation page from the device's last known location to a target
 * point. navigateToCoordinates parses and screens the string coordinates and passes them to
 * navigateFromCurrentLocation. That method adds the start point from LocationService, and
 * launchNavi builds the route page parameters.
 */
package app.map.util;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.sytavio.driver.service.LocationService;

import app.util.AppUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import com.sytavio.driver.R;

public class NaviLauncher {

    public static void launchNavi(LatLng source, LatLng target, String targetName) {
        Poi start = new Poi("当前位置", source, "");
        Poi end = new Poi(targetName, target, "");
        // No waypoint is passed; the navigation type is driving, and the page opens directly in
        // navigation mode.
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER,
                AmapPageType.NAVI);

        params.setUseInnerVoice(true);    // true为试用SDK内置语音合成SDK来播报语音，false为不适用SDK内置语音合成SDK来播报语音
        params.setShowRouteStrategyPreferenceView(true);
        AmapNaviPage.getInstance().showRouteActivity(AppUtils.getContext(), params, null);
    }

    public static void navigateFromCurrentLocation(LatLng pos, String targetName) {
        // Without a last known location nothing happens, and no toast is shown.
        if (LocationService.getLastLocation() == null) {
            return;
        }

        LatLng mCurrentPos = new LatLng(LocationService.getLastLocation().getLatitude(), LocationService.getLastLocation().getLongitude());
        launchNavi(mCurrentPos, pos, targetName);
    }

    public static void navigateToCoordinates(String latStr, String lonStr, String targetName) {
        try {
            if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lonStr)) {
                ToastUtils.showShortRes(R.string.navi_no_location);
                return;
            }

            double lat = Double.parseDouble(latStr);
            double lon = Double.parseDouble(lonStr);

            // Any value below 1 is rejected, which covers 0 and every negative coordinate; for
            // example "0" and "116.4" shows the no-location toast.
            if (lat < 1 || lon < 1) {
                ToastUtils.showShortRes(R.string.navi_no_location);
                return;
            }

            LatLng pos = new LatLng(lat, lon);
            navigateFromCurrentLocation(pos, targetName);
        } catch (NumberFormatException e) {
            // Unparseable text is only logged, and the user gets no toast in that case.
            LogUtils.logException(e);
        }
    }

    // Other names of navigateToCoordinates.
    public static void navigate(String latStr, String lonStr, String targetName) {
        navigateToCoordinates(latStr, lonStr, targetName);
    }

    public static void startNavigation(String latStr, String lonStr, String targetName) {
        navigateToCoordinates(latStr, lonStr, targetName);
    }
}

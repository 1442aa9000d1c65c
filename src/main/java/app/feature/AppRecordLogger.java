/*
 * Sends event records to the server's app_record_log endpoint. logEvent builds the record map, and
 * the other public methods are aliases or a fixed-key form of it; responses and errors are
 * ignored.
 */
package app.feature;

import cityapi.CityService;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import app.util.RxLifecycle;
import app.util.UserSession;

import observer.ApiObserver;
import response.ApiResponse;

import network.ApiClient;

public class AppRecordLogger {

    /**
     * The request is not bound to any lifecycle and both callbacks are empty, so logging never
     * reports anything back to callers.
     */
    private static void sendLog(String logPath, String path, Map<String, Object> params) {
        ApiClient.instance(CityService.class).appRecordLog(app.config.ServerConfig.getServerAddress() + "app_record_log", logPath, path, params)
                .compose(RxLifecycle.applySchedulers())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                    }
                });
    }


    /**
     * Starts the map with uid, os, version and happened_time, then reads params as key/value
     * pairs; an odd last element is dropped, e.g. ("a","1","b") adds only a=1, and a pair key such
     * as "uid" overwrites the base value.
     */
    public static void logEvent(String path, String status, String... params) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("os", "android");
        map.put("version", AppUtils.getVersionCode());
        map.put("happened_time", new Date().toLocaleString());
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length / 2; i++) {
                map.put(params[i * 2], params[i * 2 + 1]);
            }
        }
        sendLog(path, status, map);
    }

    public static void track(String path, String status, String... params) {
        logEvent(path, status, params);
    }

    /**
     * Stores the two values under the keys waybillId and pointId, whatever they hold.
     */
    public static void logWaybillEvent(String path, String status, String waybillId, String pointId) {
        logEvent(path, status, "waybillId", waybillId, "pointId", pointId);
    }

    public static void onEvent(String path, String status, String waybillId, String pointId) {
        logWaybillEvent(path, status, waybillId, pointId);
    }

}

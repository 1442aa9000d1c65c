/*
 * A TimerTask that runs on the timer's thread. Each run checks the report switch and the login,
 * takes the last location fix, and sends it with a Unix timestamp in seconds, blocking until the
 * first response arrives.
 */
package task;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.sytavio.driver.service.LocationService;
import com.sytavio.driver.service.ReportService;

import app.api2.WaybillApi;
import app.util.LogUtils;
import app.util.UserSession;
import network.ApiClient;

import java.util.TimerTask;

/**
 * 定时上报司机最近一次定位（未登录、关闭上报或还没有定位时跳过）
 */
public class ReportTask extends TimerTask {

    private final Context context;

    public ReportTask(Context context) {
        // The application context is kept, not the caller's.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        if (!ReportService.isReportEnabled() || !UserSession.getInstance().isLoggedIn()) {
            return;
        }
        AMapLocation location = LocationService.getLastLocation();
        if (location == null) {
            return;
        }
        try {
            // blockingFirst holds the run until the request answers, and a Timer runs its tasks
            // one after another, so a slow report delays that timer's next task. The timestamp is
            // in seconds, for example 1,700,000,000,123 ms becomes 1,700,000,000.
            ApiClient.create(WaybillApi.class)
                    .reportLocation(location.getLongitude(), location.getLatitude(), location.getAddress(),
                            System.currentTimeMillis() / 1000)
                    .blockingFirst();
        } catch (RuntimeException e) {
            // A failed report is retried with the next fix.
            LogUtils.logException(e);
        }
    }
}

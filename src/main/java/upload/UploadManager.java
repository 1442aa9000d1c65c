/*
 * Reports the device's last known location and tells an OnSendResultListener how it went. Every
 * callback gets the same one-element list of ShippingNoteInfo, carrying the waybill number and the
 * 60-second interval. A single lazily created instance serves all callers. With no location yet,
 * it fails at once with CODE_NO_LOCATION and sends no request. Otherwise the server call runs on
 * the schedulers from RxLifecycle.applySchedulers, and its success or error is forwarded to the
 * listener.
 */
package upload;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.service.LocationService;

import java.util.Collections;
import java.util.List;

import app.api2.WaybillApi;
import app.util.RxLifecycle;
import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;

/**
 * 运单定位上报：把最近一次定位作为运单（运单号即托运单号）的位置上报，结果交给回调，成功时带下次上报的间隔
 */
public class UploadManager {

    /**
     * 还没有定位时回调的错误码（发送循环只对它退避重试）
     */
    public static final String CODE_NO_LOCATION = "100026";

    /**
     * 下次上报的间隔（毫秒）
     */
    private static final long SEND_INTERVAL = 60 * 1000L;

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UploadManager instance;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null work leaves the note number null rather than failing. The listener is called on every
     * path, so it must not be null.
     */
    public void send(Context context, Work work, OnSendResultListener listener) {
        ShippingNoteInfo note = new ShippingNoteInfo();
        note.setShippingNoteNumber(work == null ? null : work.getWaybillId());
        note.setInterval(SEND_INTERVAL);
        List<ShippingNoteInfo> notes = Collections.singletonList(note);
        AMapLocation location = LocationService.getLastLocation();
        if (location == null) {
            listener.onFailure(CODE_NO_LOCATION, "定位中", notes);
            return;
        }
        // The timestamp is sent in whole seconds: currentTimeMillis divided by 1000.
        ApiClient.create(WaybillApi.class)
                .reportLocation(location.getLongitude(), location.getLatitude(), location.getAddress(),
                        System.currentTimeMillis() / 1000)
                .compose(RxLifecycle.applySchedulers())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        listener.onSuccess(notes);
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        // The numeric error code becomes a string so it has the same type as
                        // CODE_NO_LOCATION.
                        listener.onFailure(String.valueOf(e.getCode()), e.getMsg(), notes);
                    }
                });
    }
}

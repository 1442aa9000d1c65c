/*
 * Sends a photo URL to the server for driving license or ID card recognition and delivers each
 * result to the listener set for that document type. The caller's tag goes with the request and is
 * handed back unchanged, so one listener can tell several requests apart. Listeners are read when
 * the response arrives, so they can be set or replaced after a request is made; each Rx chain is
 * bound to the activity through RxLifecycle.
 */
package app.faceverify;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.components.personalcenter.bean.DrivingLicenseOcrResult;
import com.sytavio.driver.components.personalcenter.bean.IdCardOcrResult;

import base.BaseActivity;

import app.util.RxLifecycle;

import observer.ApiObserver;
import response.ApiResponse;

import driverapi.OcrApi;

import network.ApiClient;

/**
 * 身份证/驾驶证-结果识别
 */
public class OcrRequester {

    private final BaseActivity activity;
    /**
     * Both listeners are optional; without one, results of that type are dropped.
     */
    private IdCardListener idCardListener;
    private DrivingLicenseListener drivingLicenseListener;

    public OcrRequester(BaseActivity activity) {
        this.activity = activity;
    }

    public void recognizeDrivingLicense(final String photoUrl, final String tag) {
        ApiClient.instance(OcrApi.class).getDriverDrivingLicenseOcr(photoUrl, tag)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<DrivingLicenseOcrResult>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        // Only the server message from ResponseException.getMsg is passed on,
                        // together with the request's tag.
                        if (drivingLicenseListener != null) {
                            drivingLicenseListener.onFailure(tag, e.getMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResponse<DrivingLicenseOcrResult> response) {
                        // A success with no data returns before any listener call, so neither
                        // onSuccess nor onFailure runs for it.
                        if (response.getData() == null) {
                            return;
                        }
                        if (drivingLicenseListener != null) {
                            drivingLicenseListener.onSuccess(tag, response.getData());
                        }
                    }
                });
    }

    public void recognizeIdCard(final String photoUrl, final String tag) {
        ApiClient.instance(OcrApi.class).getIdCardOcr(photoUrl, tag)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(activity))
                .subscribe(new ApiObserver<IdCardOcrResult>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        if (idCardListener != null) {
                            idCardListener.onFailure(tag, e.getMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(ApiResponse<IdCardOcrResult> response) {
                        // Same rule as for driving licenses: no data, no listener call.
                        if (response.getData() == null) {
                            return;
                        }
                        if (idCardListener != null) {
                            idCardListener.onSuccess(tag, response.getData());
                        }
                    }
                });
    }

    public void setDrivingLicenseListener(DrivingLicenseListener drivingLicenseListener) {
        this.drivingLicenseListener = drivingLicenseListener;
    }

    public void setIdCardListener(IdCardListener idCardListener) {
        this.idCardListener = idCardListener;
    }

    /**
     * Its methods get the same tag passed to recognizeDrivingLicense; IdCardListener below has the
     * same shape with IdCardOcrResult.
     */
    public interface DrivingLicenseListener {

        void onSuccess(String tag, DrivingLicenseOcrResult result);

        void onFailure(String tag, String message);

    }

    public interface IdCardListener {

        void onSuccess(String tag, IdCardOcrResult result);

        void onFailure(String tag, String message);

    }

}

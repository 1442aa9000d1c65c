/*
 * Drives a driver's work on a cruise waybill through its points: starting the waybill, arriving at
 * a point, loading, unloading and leaving. Each step is a chain of server calls, dialogs and
 * screens. Every listener entry stores the current work and site, then goes through runWhenReady,
 * which waits on a handler in 500 ms steps until the location service has a fix. Screens started
 * for a result come back through onActivityResult, which resumes the chain from the stored work,
 * site and scan code. Result and error dialogs hand control back to the owner through the host's
 * onDone.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.Fragment;

import cache.LocalOrderCacheManager;

import app.picker.WorkUtil;

import observer.ApiObserver;

import widget.PointActionDialog;

import com.amap.api.location.AMapLocation;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.ClockInAreaActivity;
import com.sytavio.driver.components.workbench.DeviceAppealActivity;
import com.sytavio.driver.components.workbench.NewCheckOrderExistActivity;
import com.sytavio.driver.components.workbench.PhotoSample2Activity;
import com.sytavio.driver.components.workbench.PhotoSampleActivity;
import com.sytavio.driver.components.workbench.PointPhotoActivity;
import com.sytavio.driver.components.workbench.bean.DiscountWaybillList;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.LiveDetectResult;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.PointArrivedResult;
import com.sytavio.driver.components.workbench.bean.PointFinishReq;
import com.sytavio.driver.components.workbench.bean.PointFinishResult;
import com.sytavio.driver.components.workbench.bean.PointOperationParams;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.helper.LiveDetectBeforeWorkHelper;
import com.sytavio.driver.service.LocationService;

import response.ApiResponse;

import app.feature.AppRecordLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workbench.WorkbenchFragment;

import analytics.AnalyticsHelper;

import app.api2.WaybillApi;

import app.workbench.WorkActionListener;

import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.SystemUtils;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.DialogUtils;
import app.util.TextFormatter;

import app.cruise.order.OrderUtil;

import base.BaseActivity;

import network.ApiClient;

import app.ui.dialog.TextDialog;

/**
 * 处理巡航作业中点的到达、操作、离开和领单
 */
public class CruiseActionDelegate implements WorkActionListener {

    /**
     * Supplies the activity, the fragment and the completion callbacks. Every request is bound to
     * the host fragment's lifecycle, and every dialog is shown on the host activity.
     */
    private CruiseHost host;
    /**
     * Set by each site entry point. The live-detection callback and onActivityResult read it to
     * resume the flow after another screen returns. It stays null until a site entry runs, and
     * until then those resumes do nothing.
     */
    private Work currentWork = null;
    private DistributionSite currentSite = null;
    /**
     * Holds at most one pending location-wait message, with what equal to 1; see postDelayedTask.
     */
    private Handler handler;
    /**
     * 活体检测
     */
    private LiveDetectBeforeWorkHelper liveDetectHelper;

    /**
     * 单号
     */
    private String scanCode;

    /**
     * 是否合并卸货
     */
    private boolean mergeUnload;

    /**
     * Created on first use by showProgress and reused after that; it is dismissed but never
     * replaced.
     */
    private TextDialog progressDialog;
    /**
     * Kept so that a later location-exception dialog can close the previous one. Request code 150
     * results use it to refresh the dialog still on screen.
     */
    private PointActionDialog pointDialog;

    /**
     * Callbacks the delegate needs from its owner. onDone runs when the user closes a result or
     * error dialog. onDiscountWaybill receives the result of starting a waybill.
     */
    public interface CruiseHost {
        BaseActivity getContext();

        Fragment getFragment();

        void onDone();

        void onDiscountWaybill(String waybillId, DiscountWaybillList list);
    }

    public CruiseActionDelegate(CruiseHost host) {
        this.host = host;
        // Each message carries the task to run in obj. If there is still no location, the task is
        // posted again with another 500 ms delay, so it retries until a fix arrives or the
        // progress dialog is cancelled. Once a fix exists, the locating dialog is closed before
        // the task runs.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Runnable runnable = (Runnable) msg.obj;
                if (LocationService.getLastLocation() == null) {
                    postDelayedTask(runnable);
                } else {
                    dismissProgress();
                    runnable.run();
                }
                return true;
            }
        });
        // Must run after host is set, because the helper is built from the host's activity.
        initLiveDetect();
    }

    private void initLiveDetect() {
        liveDetectHelper = new LiveDetectBeforeWorkHelper(host.getContext());
        // A passed check and a submitted one both continue arrival through the photo check with
        // operation type 20. They use the fields stored by the last site entry, not any arguments.
        liveDetectHelper.setCallback(new LiveDetectBeforeWorkHelper.LiveDetectCallback() {
            @Override
            public void onRecognitionFailed(String msg) {
                DialogUtils.showPlainMessage(host.getContext(), msg);
            }

            @Override
            public void onSubmitted() {
                // A submitted detection has no result object, so null is passed and treated the
                // same as a pass.
                onPassed(null);
            }

            @Override
            public void onPassed(LiveDetectResult result) {
                handlePhotoRequirements(currentWork, currentSite, 20);
            }

            @Override
            public void onCancel() {
                LogUtils.logVerbose("initLiveDetectHelper--onCancel");
            }
        });
    }

    /**
     * 到点
     */
    @Override
    public void onSiteStart(final Work work, final DistributionSite site) {
        this.currentWork = work;
        this.currentSite = site;
        // Starts the arrival chain once GPS is on and a location exists: check-in, work-time
        // check, location check, optional live detection, optional photos, then the arrival call.
        startArrive(work, site);
    }

    @Override
    public void onSiteArrive(final Work work, final DistributionSite site, boolean merge) {
        this.currentWork = work;
        this.currentSite = site;
        // Only decides whether an analytics event is sent after the unload call succeeds.
        this.mergeUnload = merge;
        // Loading goes straight to the photo check with operation type 15 and skips all arrival
        // checks.
        startLoad(work, site);
    }

    @Override
    public void onSiteFinish(final Work work, final DistributionSite site) {
        this.currentWork = work;
        this.currentSite = site;
        // Unloading goes straight to the photo check with operation type 10.
        runWhenReady(() -> unloadPoint(work, site));
    }

    /**
     * 离开
     */
    @Override
    public void onSiteLeave(final Work work, final DistributionSite site, boolean finish) {
        this.currentWork = work;
        this.currentSite = site;
        // finish decides which action is sent when the point is left: completed when true,
        // cancelled when false.
        runWhenReady(() -> leavePoint(work, site, finish));
    }

    @Override
    public void onWorkFinish(Work work) {
        // Makes no server call; the host decides what happens when the work ends. The unload and
        // point-operation calls also end here after they succeed.
        host.onDone();
    }

    @Override
    public void onWorkStart(Work work) {
        // Unlike the site entries, this does not update currentWork or currentSite.
        runWhenReady(() -> confirmReceipt(work));
    }


    private void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void startArrive(Work work, DistributionSite point) {
        runWhenReady(() -> arrivePoint(work, point));
    }

    private void startLoad(Work work, DistributionSite point) {
        runWhenReady(() -> loadPoint(work, point));
    }

    /**
     * Removing the pending message drops the waiting task. Cancelling the locating dialog
     * therefore cancels the action the user started.
     */
    private void onProgressCancel(DialogInterface dialog) {
        handler.removeMessages(1);
    }

    /**
     * Gate for every user action. With GPS off, the settings dialog is shown and the task is
     * dropped, not queued, so the user must start the action again. With GPS on but no fix yet,
     * the task waits on the handler. Otherwise it runs at once on the calling thread.
     */
    private void runWhenReady(Runnable runnable) {
        if (!SystemUtils.isGpsEnabled()) {
            DialogUtils.showSettingsDialog(host.getContext(), null);
            return;
        }
        if (LocationService.getLastLocation() == null) {
            postDelayedTask(runnable);
            return;
        }
        runnable.run();
    }

    /**
     * 到达点
     *
     * @param work
     * @param point
     */
    private void arrivePoint(Work work, DistributionSite point) {
        // Asks for a fresh location. The calls below read WorkbenchFragment.getLocation(), which
        // may still hold the previous fix.
        WorkbenchFragment.refreshLocation();
        // A work with status 10 must first be reported through the depart call. Any other status
        // goes straight to check-in.
        if (work.getStatus() == 10) {
            checkInPoint(work, point);
        } else {
            reportArrival(work, point);
        }
    }

    private void confirmReceipt(Work work) {
        WorkbenchFragment.refreshLocation();
        // The dialog content depends on work.needReceipt(). Confirming it starts the waybill
        // request.
        DialogUtils.showVisibleDialog(host.getContext(), work.needReceipt(), (dialog, which) -> onReceiptConfirmed(work, dialog, which));
    }

    private void onReceiptConfirmed(Work work, DialogInterface dialog, int which) {
        // The dialog and the button index are ignored; any confirm sends the request.
        queryDiscountWaybill(work.getWaybillId());
    }

    private void queryDiscountWaybill(String waybillId) {
        // Index 0 holds the longitude and index 1 the latitude. Both are empty strings when no
        // location is known.
        String[] locations = getLocationStrings();
        // The map step runs before the scheduler switch, so the cache write happens on the
        // request's thread, and only for response code 0. A failure shows the error dialog, which
        // ends through host.onDone. Success hands the waybill id and the list to the host.
        ApiClient.create(WaybillApi.class)
                .finishWaybill(waybillId, locations[0], locations[1], 1)
                .map(bean -> saveWaybillOnSuccess(waybillId, bean))
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(host.getFragment()))
                .subscribe(new ApiObserver<DiscountWaybillList>(host.getContext()) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        showError(e.getCode(), e.getMsg());
                    }

                    @Override
                    protected void onSuccess(ApiResponse<DiscountWaybillList> data) {
                        DiscountWaybillList list = data.getData();
                        host.onDiscountWaybill(waybillId, list);
                    }
                });
    }

    /**
     * Returns the response unchanged so the observer still sees every code. Its only side effect
     * is recording the waybill id in the local cache.
     */
    private static ApiResponse saveWaybillOnSuccess(String waybillId, ApiResponse baseBean) throws Exception {
        if (baseBean.getCode() == 0) {
            // 请求成功时记录运单号
            LocalOrderCacheManager.getInstance().addWaybill(waybillId);
        }
        return baseBean;
    }

    /**
     * 先调用开始接口，再上报到达
     *
     * @param work
     * @param point
     */
    private void checkInPoint(Work work, DistributionSite point) {
        // Without a current location the whole arrival chain stops here silently, with no message
        // to the user.
        AMapLocation lastLocation = WorkbenchFragment.getLocation();
        if (lastLocation == null) return;
        ApiClient.create(WaybillApi.class)
                .depart(work.getWaybillId(), lastLocation.getLongitude(), lastLocation.getLatitude())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(host.getFragment()))
                .subscribe(new ApiObserver<BaseBean>(host.getContext()) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        DialogUtils.showPlainMessage(host.getContext(), e.getMsg());
                    }

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> data) {
                        // Check-in is sent only after the depart call succeeds, which keeps the
                        // two server calls in that order.
                        reportArrival(work, point);
                    }
                });
    }

    private void reportArrival(final Work work, final DistributionSite site) {
        AMapLocation lastLocation = WorkbenchFragment.getLocation();
        // The same silent stop applies when no location is held at check-in time.
        if (lastLocation == null) return;
        ApiClient.create(WaybillApi.class)
                .checkIn(work.getWaybillId(), site.getPointId(), lastLocation.getLongitude(), lastLocation.getLatitude())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(host.getFragment()))
                .subscribe(new ApiObserver<BaseBean>(host.getContext()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> data) {
                        ToastUtils.show(R.string.operate_success);
                        // The success toast appears before the time and location checks, which may
                        // still stop the flow.
                        checkWorkTime(work, site);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        DialogUtils.showPlainMessage(host.getContext(), e.getMsg());
                    }
                });
    }

    /**
     * Decides whether the current position counts as a location exception for this site; if not,
     * arrival continues with operation type 20. If it does, an action dialog offers four choices:
     * continue anyway, clock in within an area (request 150), take a sample photo (request 153),
     * or check orders (request 119). The last two resume arrival from onActivityResult.
     */
    private void checkLocationAndArrive(final Work work, final DistributionSite site) {
        // 切换点要重置
        scanCode = null;
        final AMapLocation lastLocation = WorkbenchFragment.getLocation();
        if (lastLocation == null) return;

        final boolean exception = WorkUtil.isLocationException(work, site);
        // The log records the coordinates and whether the point counts as reached, which is the
        // inverse of the exception flag.
        AppRecordLogger.logEvent("CruiseActionDelegate", "checkLocationException", "waybillId", work.getWaybillId(), "pointId", site.getPointId(),
                "location", lastLocation.getLongitude() + "|" + lastLocation.getLatitude(),
                "arrive", String.valueOf(!exception));
        if (exception) {
            // Closes an earlier dialog that is still on screen so only one is visible. The field
            // is then replaced with the new dialog.
            Dialog dialog = pointDialog;
            if (dialog != null && dialog.isShowing()) {
                pointDialog.dismiss();
            }
            PointActionDialog.PointActionListener listener = new PointActionDialog.PointActionListener() {
                @Override
                public void onContinue() {
                    proceedPoint(work, site, 20);
                }

                @Override
                public void onClockIn() {
                    ClockInAreaActivity.start(host.getFragment(), work.getOptions(), site, 150);
                }

                @Override
                public void onOptionSelected(int btn) {
                    // Option values other than 1 and 3 do nothing here.
                    switch (btn) {
                        case 1:
                            // Sites of type 20 use a different sample-photo screen. Both screens
                            // return with request code 153.
                            if (site.getType() == 20) {
                                PhotoSample2Activity.launch(host.getFragment(), 153);
                            } else {
                                PhotoSampleActivity.launch(host.getFragment(), 153);
                            }
                            break;
                        case 3:
                            NewCheckOrderExistActivity.start(host.getFragment(), work.getWaybillId(), site.getPointId(), 119);
                            break;
                    }
                }
            };
            pointDialog = new PointActionDialog(host.getContext(), work, site, listener);
            pointDialog.show();
            return;
        }

        proceedPoint(work, site, 20);
    }

    /**
     * Returns longitude first and latitude second, as strings. Callers index the array by that
     * order.
     */
    private String[] getLocationStrings() {
        String latitude = "";
        String longitude = "";
        final AMapLocation lastLocation = WorkbenchFragment.getLocation();
        if (lastLocation != null) {
            latitude = String.valueOf(lastLocation.getLatitude());
            longitude = String.valueOf(lastLocation.getLongitude());
        }
        return new String[] {
                longitude,
                latitude
        };
    }

    /**
     * Photos are required only when four conditions hold: a setting exists for this site and
     * operation, it lists at least one image type, and either its point effect is not 10 or every
     * point of the site's type is done. Example: a setting with two image types, point effect 10,
     * and one point of that type still open needs no photos, so the operation is submitted at
     * once.
     */
    private void handlePhotoRequirements(Work work, DistributionSite site, int operationType) {
        Work.PointPhotoSetting setting = WorkUtil.findPhotoSetting(work, site, operationType);
        boolean required = setting != null
                && setting.getImageTypes() != null && !setting.getImageTypes().isEmpty()
                && (setting.getPointEffect() != 10 || WorkUtil.isAllPointsOfTypeDone(work, site.getType()));
        // 需要拍照时先进入拍照页面，否则直接提交操作
        if (required) {
            // Tells the photo screen whether the single load point is done. The screen returns
            // with request code 152 and the setting, whose operation type then selects the call in
            // onActivityResult.
            boolean single = WorkUtil.isSingleLoadPointDone(work, site);
            PointPhotoActivity.start(host.getFragment(), work.getWaybillId(), site.getPointId(), setting, single, 152);
        } else {
            dispatchPointOperation(work, site, operationType);
        }
    }

    /**
     * 检查是否超时，然后校验位置
     *
     * @param work
     * @param site
     */
    private void checkWorkTime(final Work work, final DistributionSite site) {
        // Both times are whole seconds so they can be compared directly.
        long nowSeconds = System.currentTimeMillis() / 1000;
        long beginTime = DateUtils.parseTimeMillis(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss") / 1000;
        // 该类型的点需要检查作业时间
        if (site.getType() == 5) {
            // One day before now, in seconds. With now at 1,000,000 the cutoff is 913,600. A begin
            // time of 900,000 shows the dialog with the begin time highlighted, and 950,000 shows
            // the plain start dialog. A begin time of 1,000,000 or later falls through to the late
            // check. Confirming either dialog continues to the location check.
            long yesterdaySeconds = nowSeconds - 86400;
            if (beginTime <= yesterdaySeconds) {
                String format = ResourceUtils.getFormattedString(R.string.cruise_work_begin_time, work.getWorkBeginTime());
                CharSequence message = TextFormatter.highlightSubstring(format, work.getWorkBeginTime());
                DialogUtils.showTitledDialog(host.getContext(), R.string.title_cruise_today_work_begin, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkLocationAndArrive(work, site);
                    }
                });
                return;
            }
            // 作业开始时间在一天之内
            else if (beginTime > yesterdaySeconds && beginTime < nowSeconds) {
                DialogUtils.showTitledDialog(host.getContext(), R.string.title_cruise_work_begin, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkLocationAndArrive(work, site);
                    }
                });
                return;
            }

            // 作业迟到时间检查
            long limitTime = site.getWorkLateTime();
            // A late limit still in the future stops the flow with an alert that offers no way to
            // continue. Only a limit at or before now lets arrival go on.
            if (limitTime > nowSeconds) {
                DialogUtils.showFormattedAlert(host.getContext(), site.getWorkLateDesc(), site.getWorkLateTimeDesc());
                return;
            }
        }

        // Sites of any type other than 5 skip the time checks entirely.
        checkLocationAndArrive(work, site);
    }

    private void proceedPoint(Work work, DistributionSite point, int operationType) {
        // Status 10 sends the user through live detection. Its callback later resumes with
        // handlePhotoRequirements using the stored work and site, always with operation type 20,
        // whatever type was passed here.
        if (work.getStatus() == 10) {
            liveDetectHelper.startLiveDetect(work.getWaybillId(), point.getPointId());
            return;
        }
        handlePhotoRequirements(work, point, operationType);
    }

    /**
     * 分发不同类型的点操作
     *
     * @param work
     * @param site
     * @param operationType
     */
    private void dispatchPointOperation(Work work, DistributionSite site, int operationType) {
        // scanCode is whatever the sample-photo or order-check screen last returned, or null after
        // checkLocationAndArrive reset it.
        final PointOperationParams params = WorkUtil.buildPointOperationParams(work, site.getPointId(), scanCode, null);
        // Type 10 calls unloadPoint, 15 calls arrivingUnloadPoint and 20 calls pointArrived. Any
        // other type sends nothing.
        if (operationType == 10) {
            submitPointOperation(work, params);
        } else if (operationType == 15) {
            submitUnload(work, params);
        } else if (operationType == 20) {
            arriveAndAppeal(work, params);
        }
    }

    private void arriveAndAppeal(final Work work, final PointOperationParams params) {
        ApiClient.create(WaybillApi.class).pointArrived(params)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(host.getFragment()))
                .subscribe(new ApiObserver<PointArrivedResult>(host.getContext()) {
                    @Override
                    protected void onFailure(ResponseException e) {
                        // Code -7 opens the device appeal screen instead of the error dialog. If
                        // the failure body holds a result with an appeal id, the screen opens with
                        // that id. Otherwise an alert is shown first, and confirming it opens the
                        // screen without an id.
                        if (e.getCode() == -7) {
                            final String waybillId = params.getWaybillId();
                            final String pointId = params.getPointId();
                            final String name = work.getPoExeName();
                            final String phone = work.getPoExeMobile();
                            ApiResponse data = e.getResponseData();
                            PointArrivedResult result = null;
                            if (data != null && data.getData() instanceof PointArrivedResult) {
                                result = (PointArrivedResult) data.getData();
                            }
                            if (result == null || TextUtils.isEmpty(result.getAppealId())) {
                                DialogUtils.showIconAlert(host.getContext(), (dialog, which) -> {
                                    showAppealDialog(waybillId, pointId, name, phone, dialog, which);
                                });
                            } else {
                                DeviceAppealActivity.start(host.getContext(), waybillId, pointId, result.getAppealId(), name, phone);
                            }
                        } else {
                            // Any other failure shows the error dialog, which ends the flow
                            // through host.onDone.
                            showError(e.getCode(), e.getMsg());
                        }
                    }

                    private void showAppealDialog(String waybillId, String pointId, String name, String phone, DialogInterface dialogInterface, int i) {
                        DeviceAppealActivity.start(host.getContext(), waybillId, pointId, null, name, phone);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<PointArrivedResult> data) {
                        // Closing the tip dialog hands control back through host.onDone. The log
                        // line records the coordinates that were sent with the request.
                        showTip(R.drawable.icon_result_arrive_success);
                        AppRecordLogger.logEvent("CruiseActionDelegate", "pointArrived", "waybillId", params.getWaybillId(), "pointId", params.getPointId(),
                                "location", params.getLongitude() + "|" + params.getLatitude());
                    }
                });
    }

    private void submitUnload(Work work, final PointOperationParams params) {
        ApiClient.create(WaybillApi.class).arrivingUnloadPoint(params)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(host.getFragment()))
                .subscribe(new ApiObserver<BaseBean>(host.getContext()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> data) {
                        // Sends an analytics event only when the site was reached through
                        // onSiteArrive with merge set.
                        if (mergeUnload) {
                            AnalyticsHelper.onEvent(host.getContext(), "merge_unload_point", "skip");
                        }
                        // Ends the work through onWorkFinish, which calls host.onDone directly
                        // with no result dialog.
                        CruiseActionDelegate.this.onWorkFinish(work);
                    }
                });
    }

    private void submitPointOperation(Work work, final PointOperationParams params) {
        ApiClient.create(WaybillApi.class).unloadPoint(params)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(host.getFragment()))
                .subscribe(new ApiObserver<BaseBean>(host.getContext()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> data) {
                        // Shows a toast, then ends the work straight away through onWorkFinish.
                        ToastUtils.show(R.string.cruise_action_success);
                        CruiseActionDelegate.this.onWorkFinish(work);
                    }
                });
    }

    /**
     * Call this when the host goes away. It closes the progress dialog, drops any waiting task and
     * detaches the live-detection callback, then sets the handler and helper to null.
     */
    public void release() {
        dismissProgress();
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        if (liveDetectHelper != null) {
            liveDetectHelper.clearCallback();
            liveDetectHelper = null;
        }
    }

    private void unloadPoint(Work work, DistributionSite site) {
        WorkbenchFragment.refreshLocation();
        // Unloading uses operation type 10 in both the photo check and the dispatch.
        handlePhotoRequirements(work, site, 10);
    }

    private void leavePoint(Work work, DistributionSite site, boolean content) {
        WorkbenchFragment.refreshLocation();
        // Leaving never attaches a proof photo; the photo argument from here is always null.
        finishPoint(work, site, null, content);
    }

    private void loadPoint(Work work, DistributionSite site) {
        WorkbenchFragment.refreshLocation();
        handlePhotoRequirements(work, site, 15);
    }

    /**
     * 调用离开点和回单
     *
     * @param work
     * @param site
     * @param photo
     * @param content 为 true 时完成，否则取消
     */
    private void finishPoint(Work work, DistributionSite site, String photo, boolean content) {
        // Coordinates are sent as strings, and both are empty when no location is known.
        final String[] locations = getLocationStrings();
        final PointFinishReq finish = new PointFinishReq();
        finish.setWaybillId(work.getWaybillId());
        finish.setPointId(site.getPointId());
        finish.setProvePhotoUrl(photo);
        finish.setLongitude(locations[0]);
        finish.setLatitude(locations[1]);
        finish.setAction(content ? "load_finish" : "load_cancel");

        // Only sites of type 10 send order lists. For them the success path shows a finish
        // summary; other sites get a plain tip.
        if (site.getType() == 10) {
            List<OrderInWork> orders = OrderUtil.flattenOrders(site.getOrderList());
            List<String> ids = new ArrayList<>();
            List<String> all = new ArrayList<>();
            for (OrderInWork order : orders) {
                all.add(order.getOrderId());
                // Every order is counted in all. An order is added to ids when the site's receipt
                // flag is 0 or 1; with any other flag, only orders with status -10 are added.
                // Example: three orders with flag 2, one of them at status -10, give all = 3 and
                // ids = 1.
                if (site.getIsNeedReceipt() == 0 || site.getIsNeedReceipt() == 1 || order.getStatus() == -10) {
                    ids.add(order.getOrderId());
                }
            }
            AppRecordLogger.logEvent("CruiseActionDelegate", "pointFinish", "waybillId", site.getWaybillId(), "pointId", site.getPointId(),
                    "all", String.valueOf(all.size()), "scanned", String.valueOf(ids.size()));
            Map<String, List<String>> map = new HashMap<>();
            map.put("ids", ids);
            map.put("all", all);
            finish.setPoint(site);
            finish.setCruiseOrders(map);
        }

        ApiClient.create(WaybillApi.class).finishPoint(finish)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(host.getFragment()))
                .subscribe(new ApiObserver<PointFinishResult>(host.getContext()) {
                    @Override
                    protected void onSuccess(ApiResponse<PointFinishResult> data) {
                        // Cruise orders are set only for type 10 sites, so this selects the
                        // summary dialog for them. An empty ids list switches the summary to the
                        // empty-finish message.
                        if (finish.getCruiseOrders() != null) {
                            List<String> ids = (List) finish.getCruiseOrders().get("ids");
                            boolean noScan = ids == null || ids.isEmpty();
                            showFinishResult(finish.getPoint(), noScan);
                        } else {
                            showTip(R.drawable.icon_result_finish_success);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        // Same -7 appeal handling as for arrival, but the ids come from the work
                        // and site instead of the request.
                        if (e.getCode() == -7) {
                            final String waybillId = work.getWaybillId();
                            final String pointId = site.getPointId();
                            final String name = work.getPoExeName();
                            final String phone = work.getPoExeMobile();
                            ApiResponse data = e.getResponseData();
                            PointFinishResult result = null;
                            if (data != null && data.getData() instanceof PointFinishResult) {
                                result = (PointFinishResult) data.getData();
                            }
                            if (result == null || TextUtils.isEmpty(result.getAppealId())) {
                                DialogUtils.showIconAlert(host.getContext(), (dialog, which) -> {
                                    showAppealDialog(waybillId, pointId, name, phone, dialog, which);
                                });
                            } else {
                                DeviceAppealActivity.start(host.getContext(), waybillId, pointId, result.getAppealId(), name, phone);
                            }
                        } else {
                            showError(e.getCode(), e.getMsg());
                        }
                    }

                    private void showAppealDialog(String waybillId, String pointId, String name, String phone, DialogInterface dialogInterface, int i) {
                        DeviceAppealActivity.start(host.getContext(), waybillId, pointId, null, name, phone);
                    }
                });
    }

    private void showFinishResult(final DistributionSite point, boolean empty) {
        CharSequence message;
        // With scanned orders, the message names the receive time and address of the first order
        // that has both. The time is cut to hours and minutes, and both values are colored in the
        // formatted text.
        if (!empty) {
            String receiveBeginTime = "";
            String receiveAddress = "";
            List<OrderInWork> orders = OrderUtil.flattenOrders(point.getOrderList());
            for (OrderInWork order : orders) {
                if (!TextUtils.isEmpty(order.getReceiveBeginTime()) && !TextUtils.isEmpty(order.getReceiveAddress())) {
                    receiveBeginTime = DateUtils.formatDate(order.getReceiveBeginTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                    receiveAddress = order.getReceiveAddress();
                    break;
                }
            }
            String addressTip = ResourceUtils.getFormattedString(R.string.cruise_finish_address_tip,
                    receiveBeginTime, receiveAddress);
            // Each span starts where its value first appears in the formatted string.
            int bs = addressTip.indexOf(receiveBeginTime);
            int be = bs + receiveBeginTime.length() + 1;
            int as = addressTip.indexOf(receiveAddress);
            int ae = as + receiveAddress.length();
            int color = Color.parseColor("#FF4817");
            SpannableString ss = new SpannableString(addressTip);
            ss.setSpan(new ForegroundColorSpan(color), bs, be, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color), as, ae, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            message = ss;
        } else {
            message = ResourceUtils.getString(R.string.cruise_empty_finish_tip);
        }
        // Closing the dialog through its button calls host.onDone.
        DialogUtils.buildSimpleDialog(host.getContext(), R.drawable.img_order_receive_success, ResourceUtils.getString(R.string.cruise_receipt_success), message,
            null, ResourceUtils.getString(R.string.cruise_ok), new DialogUtils.DialogActions() {
                @Override
                public void onNegative(DialogInterface dialog) {
                    host.onDone();
                }
            });
    }

    /**
     * Error dialog shown for failed calls; closing it ends the flow through host.onDone.
     */
    private void showError(int code, String message) {
        DialogUtils.buildSimpleDialog(host.getContext(), R.drawable.ic_error, ResourceUtils.getString(R.string.cruise_error), message,
                null, ResourceUtils.getString(R.string.cruise_ok), new DialogUtils.DialogActions() {
                @Override
                public void onNegative(DialogInterface dialog) {
                    host.onDone();
                }
            });
    }

    /**
     * One dialog is created lazily and reused. It cannot be cancelled by touch outside, but back
     * cancels it, and its message is updated on each call.
     */
    private void showProgress(int resid) {
        if (progressDialog == null) {
            progressDialog = new TextDialog(host.getContext());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(dialog -> onProgressCancel(dialog));
        }
        progressDialog.setMessageRes(resid);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * The argument is a drawable resource shown as the dialog icon; the title and message are
     * fixed strings.
     */
    private void showTip(int message) {
        DialogUtils.buildSimpleDialog(host.getContext(), message, ResourceUtils.getString(R.string.cruise_operation_success),
            ResourceUtils.getString(R.string.operation_success_message), null,
            ResourceUtils.getString(R.string.cruise_ok), new DialogUtils.DialogActions() {
                @Override
                public void onNegative(DialogInterface dialog) {
                    host.onDone();
                }
            });
    }

    /**
     * Any task already waiting is removed first, so only the latest request survives. For example,
     * tapping arrive and then leave before a fix arrives runs only the leave. The progress dialog
     * stays until the handler finds a location or the user cancels it.
     */
    private void postDelayedTask(Runnable task) {
        showProgress(R.string.locating);
        handler.removeMessages(1);
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = task;
        handler.sendMessageDelayed(msg, 500);
    }

    public void onActivityResult(int req, int resultCode, Intent data) {
        // A cancelled screen leaves the flow where it stopped; nothing resumes.
        if (resultCode != Activity.RESULT_OK) return;
        if (req == 153) {
            // 拍照后继续到达操作
            scanCode = data.getStringExtra("data");
            // Resumes only if a site entry has already run, using the stored work and site rather
            // than anything in the result.
            if (currentWork != null && currentSite != null) {
                proceedPoint(currentWork, currentSite, 20);
            }
        } else if (req == 152) {
            // The photo screen returns the setting it was started with, and that setting's
            // operation type decides which point call is made.
            Work.PointPhotoSetting setting = (Work.PointPhotoSetting) data.getSerializableExtra("ext_setting");
            if (setting != null && currentWork != null && currentSite != null) {
                dispatchPointOperation(currentWork, currentSite, setting.getPointOperationType());
            }
        } else if (req == 119) {
            // 核对订单后继续到达操作
            scanCode = data.getStringExtra("data");
            if (currentWork != null && currentSite != null) {
                proceedPoint(currentWork, currentSite, 20);
            }
        } else if (req == 150) {
            // A clock-in result only refreshes the exception dialog if it is still showing.
            // Arrival does not continue by itself.
            Dialog dialog = pointDialog;
            if (dialog != null && dialog.isShowing()) {
                pointDialog.refreshClockIn();
            }
        }
    }
}

/*
 * Runs the tabbed main screen. onCreate builds the view binding, creates one fragment per tab
 * entry from FragmentFactory and restores the saved tab index. On a fresh launch it also routes
 * the launch URI and push data. It then starts the background services and fires one-shot requests
 * for unattended work, popups and sign status, whose observers are bound to this activity's
 * lifecycle and update the shared binding or open other screens. The fragments list is shared
 * state: it feeds the tab layout, waybill dispatch from onNewIntent and the bill badge position,
 * while EventBus registration follows onStart and onStop.
 */
package com.sytavio.driver.components.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.push.PushMsgBean;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.account.ui.UploadAvatarActivity;
import com.sytavio.driver.components.driverhome.DriverHomeActivity;
import com.sytavio.driver.components.main.bean.PopupBean;
import com.sytavio.driver.components.main.bean.SignLog;
import com.sytavio.driver.components.personalcenter.finance.MyBillListActivity;
import com.sytavio.driver.components.workbench.WorkConfirmActivity;
import com.sytavio.driver.components.workbench.bean.NotAttendList;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.service.LocationService;
import com.sytavio.driver.service.ReportService;
import com.sytavio.driver.service.UserInfoService;
import com.sytavio.driver.service.WorkUnsignedRemindService;

import app.api.PopupApi;
import app.api.SignApi;
import app.api2.WaybillApi;
import app.binding.TabContainerBinding;
import app.data.ItemInfo;
import app.feature.AppRecordLogger;
import app.feature.FeatureManager;
import app.ui.dialog.MessageDialog;
import app.util.ClickThrottle;
import app.util.CacheCleaner;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ScreenUtils;
import app.util.SystemUtils;
import app.util.TabLayoutUtils;
import app.util.ToastUtils;
import app.util.UriRouter;
import app.util.UserSession;
import app.util.ViewUtils;

import analytics.AnalyticsHelper;

import observer.ApiObserver;
import response.ApiResponse;


import push.PushTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.UserInfoUpdatedEvent;

import tabs.FragmentFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

import workbench.WorkbenchFragment;

import network.ApiClient;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Assigned first in onCreate, before any other method reads views; the request observers and
     * the delayed sign check reach signView through it.
     */
    private TabContainerBinding binding;
    private CommonTabLayout tabLayout;
    private LinearLayout billLayout;
    private ImageView closeButton;
    /**
     * Final and reused: initFragments clears and refills it in tab order, so index i matches tab
     * i, and getFragments hands out this same list.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Latches to true once the pending-bill badge has been positioned, so later user-info events
     * never show it again in this activity instance, even after closeButton hid it.
     */
    private boolean billBadgeShown = false;

    /**
     * 上报弹窗操作数据到服务器
     *
     * @param popup  弹窗数据
     * @param action 操作类型（0 关闭  1 点击）
     */
    private void reportPopupAction(PopupBean popup, int action) {
        // The report is fire-and-forget: errors are only logged and success does nothing, so a
        // failed report never affects the popup, which callers dismiss right after this call.
        ApiClient.create(PopupApi.class).addTriggerTimes(popup.getId(), action)
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    protected void onError(ResponseException responseException) {
                        LogUtils.error(responseException);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> apiResponse) {

                    }
                });
    }

    /**
     * 显示地理位置权限对话框
     */
    private void showLocationPermissionDialog() {
        // Only checks the permission; the dialog requests nothing itself, and its settings button
        // goes to openLocationSettings while the cancel button has no handler.
        if (!SystemUtils.hasLocationPermission(this)) {
            new MessageDialog.Builder(this)
                    .setTitle(getString(R.string.location_permission_denied))
                    .setIconId(R.drawable.icon_dialog_location)
                    .setCancelable(false)
                    .setTitleRes(R.string.location_permission_message)
                    .setNegativeButtonRes(R.string.go_to_settings, this::openLocationSettings)
                    .setPositiveButtonRes(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * 加载签到状态
     */
    private void loadSignStatus() {
        ApiClient.create(SignApi.class).getFirstSignLog()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<SignLog>() {
                    @Override
                    protected void onSuccess(ApiResponse<SignLog> apiResponse) {
                        // The sign entry is shown when there is no first sign log or its id is
                        // empty; otherwise, or when the request fails, the view keeps whatever
                        // visibility it already had.
                        if (apiResponse.getData() == null) {
                            binding.signView.setVisibility(View.VISIBLE);
                        } else {
                            if (TextUtils.isEmpty(apiResponse.getData().getId())) {
                                binding.signView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 加载未出勤的工作，需要时提示确认
     */
    private void loadNotAttendedWork() {
        ApiClient.create(WaybillApi.class).getNotAttendList()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<NotAttendList>() {
                    @Override
                    protected void onSuccess(ApiResponse<NotAttendList> apiResponse) {
                        NotAttendList notAttendList = apiResponse.getData();
                        if (notAttendList == null) {
                            return;
                        }
                        // Both branches open WorkConfirmActivity, but with the commitment flag set
                        // the list is passed even when null or empty, while otherwise a null or
                        // empty list opens nothing.
                        if (notAttendList.isNeedEpidemicCommitment()) {
                            // 需要展示疫情承诺书
                            WorkConfirmActivity.start(MainActivity.this, notAttendList.getList());
                        } else {
                            // 显示工作确认页面
                            List<Work> list = notAttendList.getList();
                            if (list != null && !list.isEmpty()) {
                                WorkConfirmActivity.start(MainActivity.this, list);
                            }
                        }
                    }
                });
    }

    /**
     * 加载弹窗列表，并显示第一个
     */
    private void loadPopups() {
        ApiClient.create(PopupApi.class).getPopupList()
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<ListData<PopupBean>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<PopupBean>> apiResponse) {
                        if (apiResponse.getData() == null) {
                            return;
                        }
                        List<PopupBean> list = apiResponse.getData().getList();
                        // A missing data object or an empty list means no popup this launch.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // Only the first popup is shown; any later entries in the list are
                        // ignored.
                        showPopup(list.get(0));
                    }
                });
    }

    /**
     * 初始化各栏目TAB
     *
     * @param savedInstanceState 保存的信息，用于恢复Fragment
     */
    private void initFragments(Bundle savedInstanceState) {
        // After recreation the FragmentManager brings back the old fragment instances, which would
        // sit in the container alongside the new ones created below, so they are removed first.
        if (savedInstanceState != null) { // 恢复Fragment
            // 删除之前保存的Fragments
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            if (fragments != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
        }
        // Every tab entry is cast to ItemInfo to read its type, so a tab entry of another class
        // throws ClassCastException here.
        ArrayList<CustomTabEntity> infos = FragmentFactory.getTabs();
        fragments.clear();
        for (CustomTabEntity info : infos) {
            Fragment fragment = FragmentFactory.create(((ItemInfo) info).getType());
            fragments.add(fragment);
        }
        // The tab layout gets this same list, so switching to tab i shows fragments.get(i) inside
        // container_main.
        tabLayout.setTabData(
                infos, this, R.id.container_main, fragments
        );
        TabLayoutUtils.assignTabIds(tabLayout);
    }

    /**
     * 绑定相关控件
     */
    private void bindViews() {
        // Must run before initFragments, which hands data to tabLayout.
        tabLayout = binding.tabLayout;
        billLayout = binding.tabBar.billLayout;
        billLayout.setOnClickListener(this);
        closeButton = binding.tabBar.closeButton;
        closeButton.setOnClickListener(this);
    }

    /**
     * 弹窗右上角的关闭按钮点击事件处理
     *
     * @param popup  弹窗数据
     * @param dialog 弹窗对话框
     * @param view   被点击的视图
     */
    private void onPopupCloseClicked(PopupBean popup, Dialog dialog, View view) {
        // The throttle is shared with onClick and the image tap, so a quick second tap is dropped
        // and the close is tracked and reported once.
        if (!ClickThrottle.canClick()) {
            return;
        }
        trackPopupEvent("close", popup);
        reportPopupAction(popup, 0);
        dialog.dismiss();
    }

    /**
     * 弹窗点击后处理
     *
     * @param popup  弹窗数据
     * @param dialog 弹窗对话框
     * @param view   被点击的视图
     */
    private void onPopupViewClicked(PopupBean popup, Dialog dialog, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }
        // The popup's URL opens before the dialog is dismissed; the analytics op "view" and report
        // action 1 mark it as a click.
        DriverHomeActivity.Companion.start(this, popup.getOpenUrl(), null, true, popup.getName());
        trackPopupEvent("view", popup);
        reportPopupAction(popup, 1);
        dialog.dismiss();
    }

    /**
     * 签到对话框确认按钮点击事件
     *
     * @param dialog 对话框
     * @param which  按钮索引
     */
    private void onSignDialogConfirmed(DialogInterface dialog, int which) {
        // 签到
        performSign();
        // Dismisses at once, because performSign is asynchronous and ends silently when no
        // location is cached.
        dialog.dismiss();
    }

    /**
     * 记录弹窗事件
     *
     * @param op    操作类型
     * @param popup 弹窗数据
     */
    private void trackPopupEvent(String op, PopupBean popup) {
        // Events go out under the category popup with op "show", "view" or "close", as passed by
        // this class's callers.
        Map<String, String> params = new HashMap<>();
        params.put("id", popup.getId());
        params.put("driver_id", UserSession.getInstance().getDriverId());
        AnalyticsHelper.trackEvent(this, "popup", op, params);
    }

    /**
     * 分发waybillId给各Fragment
     *
     * @param waybillId 运单ID
     */
    private void dispatchWaybillId(String waybillId) {
        // Only the first WorkbenchFragment receives the id; if no tab holds one, the id is
        // dropped.
        for (Fragment fragment : fragments) {
            if (fragment instanceof WorkbenchFragment) {
                ((WorkbenchFragment) fragment).setWaybillId(waybillId);
                break;
            }
        }
    }

    /**
     * 显示GPS关闭对话框
     */
    private void showGpsClosedDialog() {
        // Shown from onCreate only when GPS is off, and it reuses the same settings handler as the
        // permission dialog.
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.location_permission_title))
                .setIconId(R.drawable.icon_dialog_gps)
                .setTitleRes(R.string.open_location_message)
                .setNegativeButtonRes(R.string.go_to_settings, this::openLocationSettings)
                .setPositiveButtonRes(R.string.cancel, null)
                .show();
    }

    /**
     * 显示弹窗（可关闭，点击图片打开链接）
     *
     * @param popup 弹窗数据
     */
    private void showPopup(PopupBean popup) {
        trackPopupEvent("show", popup);
        // Non-cancelable, so back presses don't close it; only the close icon or an image tap
        // dismiss it, and both report the action.
        final Dialog dialog = new Dialog(this, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_popup_image);
        dialog.setCancelable(false);
        ImageView imageView = dialog.findViewById(R.id.image_view);
        ImageView closeView = dialog.findViewById(R.id.close_view);
        // 加载弹窗图片（圆角）
        ImageLoader.ImageOptions options = ImageLoader.ImageOptions.create();
        // A 4 dp corner radius, converted to pixels for the image loader.
        options.setRadius(ViewUtils.dp2px(4.0F));
        ImageLoader.loadUrlWithOptions(this, popup.getImageUrl(), imageView, options);
        imageView.setOnClickListener(view -> onPopupViewClicked(popup, dialog, view));
        closeView.setOnClickListener(view -> onPopupCloseClicked(popup, dialog, view));
        dialog.show();
    }

    /**
     * 显示签到对话框
     */
    private void showSignDialog() {
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.prompt))
                .setIconId(R.drawable.icon_dialog_tip)
                .setTitleRes(R.string.sign_in_message)
                .setNegativeButtonRes(R.string.sign_in, this::onSignDialogConfirmed)
                .setPositiveButtonRes(R.string.cancel, null)
                .show();
    }

    /**
     * 通过推送消息打开
     *
     * @param activity 启动Activity
     * @param pushData 推送数据
     */
    public static void startWithPush(Activity activity, PushMsgBean pushData) {
        // The push bean travels under the extra key data; both onCreate and onNewIntent then call
        // PushTracker.track with this activity.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("data", pushData);
        activity.startActivity(intent);
    }

    /**
     * The id travels under the extra key waybill_id, which onNewIntent reads and forwards to the
     * workbench fragment.
     */
    public static void startWithWaybill(Context context, String waybillId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("waybill_id", waybillId);
        context.startActivity(intent);
    }

    /**
     * 执行签到
     */
    private void performSign() {
        // Signing uses the cached last location; without one no request is sent and the user sees
        // nothing.
        AMapLocation lastLocation = LocationService.getLastLocation();
        if (lastLocation == null) {
            return;
        }
        ApiClient.create(SignApi.class).addSignLog(lastLocation.getLatitude(), lastLocation.getLongitude())
                .compose(RxLifecycle.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> apiResponse) {
                        ToastUtils.showShort("签到成功!");
                        // On success the sign entry is hidden, the reverse of what loadSignStatus
                        // shows.
                        binding.signView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Example: last press at 0 and a press at 10000 ms gives 10000 > 2000, so the toast shows
        // and 10000 is stored; a press at 11500 gives 1500, so super exits; a press at 12500
        // instead gives 2500 and only toasts again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtils.showShortRes(R.string.press_again_to_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }
        // Both buttons hide the badge, but only billLayout opens the bill list; billBadgeShown
        // stays true, so the badge does not come back.
        if (view == billLayout) {
            // 进入账单列表页面
            MyBillListActivity.start(this);
            billLayout.setVisibility(View.GONE);
        } else if (view == closeButton) {
            billLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabContainerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindViews();
        initFragments(savedInstanceState);
        // 设置默认显示的TAB
        int currentTab = savedInstanceState != null ? savedInstanceState.getInt("main_tab_index") : 0;
        // The index is clamped before use: a saved 2 with four tabs stays 2, and a negative value
        // becomes 0.
        setCurrentTab(
                Math.max(0, Math.min(currentTab, tabLayout.getTabCount()))
        );

        // Limited to first creation, so a configuration-change recreation neither reroutes the URI
        // nor tracks the push again.
        if (savedInstanceState == null) { // 第一次创建Activity时调用
            // 处理URI
            UriRouter.routeUri(this, getIntent().getData());
            // 处理推送消息
            PushTracker.track(this);
        }

        // 启动定位服务
        LocationService.start(this);
        // 启动上报服务
        ReportService.start(this);
        // 启动未签收提醒服务
        WorkUnsignedRemindService.start(this);
        // 启动用户信息更新服务
        UserInfoService.start(this);
        FeatureManager.getInstance().refresh();
        AnalyticsHelper.trackValue(this, "abis",
                Arrays.toString(DeviceUtils.getSupportedAbis()));
        // 显示地理位置权限对话框
        showLocationPermissionDialog();
        // 清除缓存
        CacheCleaner.getInstance().clearCache(this);
        // 加载未出勤的工作
        loadNotAttendedWork();
        // 加载弹窗信息
        loadPopups();
        // 提醒用户打开GPS
        if (!SystemUtils.isGpsEnabled()) {
            AppRecordLogger.logEvent("MainActivity", "gps_close");
            showGpsClosedDialog();
        }
        // 未上传头像且在该日期及之后注册的用户，引导上传头像
        User user = UserSession.getInstance().getUser();
        // The avatar prompt needs a user with no avatar and a non-empty creation time.
        if (user != null &&
                TextUtils.isEmpty(user.getAvatar()) &&
                !TextUtils.isEmpty(user.getCreatedAt())) {
            // String compareTo is lexicographic, so this acts as a date test only when createdAt
            // starts in the same year-month-day form as the literal; a createdAt equal to or after
            // it opens the upload screen.
            if ("2022-06-01".compareTo(user.getCreatedAt()) <= 0) {
                UploadAvatarActivity.start(this);
            }
        }
        // 加载司机签到状态
        binding.signView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSignStatus();
            }
        }, 500);
        // A tap only opens the confirmation dialog; signing happens after the user confirms.
        binding.signView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSignDialog();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return this new intent, so code reading it through the activity, such as
        // the push tracking call below, sees the latest data.
        setIntent(intent);
        LogUtils.debug("onNewIntent");
        // 处理推送消息
        PushTracker.track(this);
        // 尝试分发运单ID
        String waybillId = intent.getStringExtra("waybill_id");
        // An empty or missing waybill_id leaves the fragments untouched.
        if (!TextUtils.isEmpty(waybillId)) {
            dispatchWaybillId(waybillId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前tab索引
        outState.putInt("main_tab_index", tabLayout.getCurrentTab());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check matters because EventBus throws when an already registered
        // subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(UserInfoUpdatedEvent event) {
        // The badge is set up once per activity instance.
        if (billBadgeShown) {
            return;
        }
        User user = UserSession.getInstance().getUser();
        // Only the value 1 marks pending bills; any other value leaves the badge hidden.
        if (user != null && user.getHasWaitConfirmBills() == 1) {
            // 展示待确认账单标识
            billLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) billLayout.getLayoutParams();
            // 设置标识显示位置
            lp.rightMargin = ScreenUtils.getScreenWidth() / fragments.size() / 2 - ScreenUtils.dpToPx(19.0F);
            billLayout.setLayoutParams(lp);
            billBadgeShown = true;
        }
    }

    /**
     * 位置权限对话框和GPS关闭对话框中点击打开
     *
     * @param dialog 对话框
     * @param which  按钮索引
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        // The dialog and button index are ignored; both location dialogs share this handler.
        SystemUtils.openLocationSettings(this);
    }

    /**
     * 获取当前Tab索引
     *
     * @return 当前索引
     */
    public int getCurrentTabIndex() {
        // Reads from the tab layout, which holds the index last set through setCurrentTab or a tab
        // tap.
        return tabLayout.getCurrentTab();
    }

    /**
     * 获取所有Fragment
     *
     * @return 获取的所有Fragment
     */
    public List<Fragment> getFragments() {
        // Returns the live list backing the tabs, so changes made by callers also change what the
        // tabs show.
        return fragments;
    }

    /**
     * 设置当前显示的Tab
     *
     * @param index 需要显示的Tab索引
     */
    public void setCurrentTab(int index) {
        // Passes the index through unchecked; only onCreate clamps it first.
        tabLayout.setCurrentTab(index);
    }
}

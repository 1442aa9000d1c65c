/*
 * Lists waybills that the driver has not yet confirmed for departure, and sends confirmations
 * through driverAttend. The list comes from the Intent extra on a fresh start; the server list is
 * loaded instead when the extra is null or empty or the activity is being recreated, and again on
 * pull-to-refresh. Tapping an item asks before confirming that single waybill with type 20, while
 * the action button confirms every listed waybill with type 10. The screen finishes once
 * everything is confirmed or the server returns nothing, and back presses are ignored.
 */
package com.sytavio.driver.components.workbench;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.NotAttendList;
import com.sytavio.driver.components.workbench.bean.Work;

import app.workbench.adapter.WorkBriefAdapter;

import app.api2.WaybillApi;

import base.BaseActivity3;

import app.binding.ButtonRecyclerBinding;

import app.ui.dialog.MessageDialog;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

import app.util.ClickThrottle;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sytavio.driver.R;

/**
 * 确认出车页面
 */
public class WorkConfirmActivity extends BaseActivity3<ButtonRecyclerBinding> {

    protected XRecyclerView recyclerView;
    private WorkBriefAdapter workAdapter;

    /**
     * 列表加载监听
     */
    private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            refreshList();
        }

        // Load-more is turned off in initRecycler, so this is not expected to fire.
        @Override
        public void onLoadMore() {
            // 这里不需要处理加载数据
        }
    };

    private final WorkBriefAdapter.WorkClickListener confirmListener = work -> showConfirmDialog(work);

    /**
     * 确认出车
     */
    private void confirmAll() {
        // With no items no request is sent.
        if (workAdapter.getItemCount() == 0) {
            return;
        }
        submitConfirm(workAdapter.getData(), 10);
    }

    /**
     * 提交确认
     *
     * @param workList    运单列表
     * @param confirmType 确认类型
     */
    private void submitConfirm(final List<Work> workList, final int confirmType) {
        List<String> waybillIdList = new ArrayList<>(workList.size());
        for (Work work : workList) {
            waybillIdList.add(work.getWaybillId());
        }
        // The request body holds only the confirm type and the list of waybill ids.
        Map<String, Object> request = new HashMap<>(2);
        request.put("confirm_type", confirmType);
        request.put("waybill_ids", waybillIdList);
        ApiClient.create(WaybillApi.class)
                .driverAttend(request)
                .compose(RxLifecycle.applySchedulers())
                .as(getLifecycleOwner())
                .subscribe(new ApiObserver<BaseBean>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // Type 10 covered the whole list, so success closes the screen. Otherwise
                        // the confirmed items are removed, and the screen closes only when none
                        // remain: with three listed and one confirmed, two stay on screen.
                        if (confirmType == 10) {
                            finish();
                        } else {
                            for (Work work : workList) {
                                workAdapter.removeItem(work);
                            }
                            if (workAdapter.getItemCount() == 0) {
                                finish();
                            }
                        }
                    }
                });
    }

    private void initRecycler() {
        recyclerView = binding.recyclerView;
        RecyclerViewUtils.setup(this, recyclerView);

        recyclerView.setLoadingListener(loadingListener);
        workAdapter = new WorkBriefAdapter(this, confirmListener);

        recyclerView.setAdapter(workAdapter);
        recyclerView.setLoadingMoreEnabled(false);
        // 分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ResourceUtils.getDrawable(R.drawable.divider_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * 全部确认
     *
     * @param view 按钮
     */
    private void onConfirmClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        confirmAll();
    }

    /**
     * 加载运单列表
     */
    private void refreshList() {
        ApiClient.create(WaybillApi.class)
                .getNotAttendList()
                .compose(RxLifecycle.applySchedulers())
                .as(getLifecycleOwner())
                .subscribe(new ApiObserver<NotAttendList>(this) {

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Runs in onFinish so the pull-to-refresh indicator is stopped after the
                        // request.
                        recyclerView.refreshComplete();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<NotAttendList> response) {
                        List<Work> workList = response.getData().getList();
                        // An empty server list means nothing is left to confirm, so the screen
                        // closes instead of showing an empty list.
                        if (workList == null || workList.isEmpty()) {
                            finish();
                            return;
                        }
                        workAdapter.setData(workList);
                    }
                });
    }

    private void showConfirmDialog(final Work work) {
        StringBuilder content = new StringBuilder();
        content.append(work.getWorkBeginTime());
        // endIndex marks where the start time ends, so only that part is coloured orange; the
        // first stop's address follows on its own line, left uncoloured.
        int endIndex = content.length();
        List<DistributionSite> points = work.getPoints();
        if (points != null && !points.isEmpty()) {
            content.append("\n").append(points.get(0).getAddress());
        }
        SpannableString dialogTitle = new SpannableString(content);
        dialogTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_orange)),
                0, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        new MessageDialog.Builder(this)
                .setIconId(R.drawable.icon_dialog_tip)
                .setTitleRes(R.string.work_confirm_message)
                .setMessage(dialogTitle)
                .setPositiveButtonRes(R.string.work_confirm_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmSingle(work);
                    }
                })
                .setNegativeButtonRes(R.string.work_confirm_later, null)
                .show();
    }

    /**
     * 确认单个运单
     *
     * @param work 运单
     */
    private void confirmSingle(final Work work) {
        // The single-item list is only iterated by submitConfirm, never modified.
        submitConfirm(Collections.singletonList(work), 20);
    }

    /**
     * @param context     activity或context
     * @param attendArray 需要确认的运单
     */
    public static void start(Context context, List<Work> attendArray) {
        // Clears each stop's order list before the works are put in the Intent, so those lists are
        // not serialized into the extra; the caller's Work objects are changed in place.
        if (attendArray != null && !attendArray.isEmpty()) {
            for (int i = 0; i < attendArray.size(); i++) {
                Work work = attendArray.get(i);
                if (work != null && work.getPoints() != null && !work.getPoints().isEmpty()) {
                    for (DistributionSite site : work.getPoints()) {
                        if (site != null) {
                            site.setOrderList(null);
                        }
                    }
                }
            }
        }
        Intent intent = new Intent(context, WorkConfirmActivity.class);
        // A null or empty list still starts the screen; onCreate then loads the list from the
        // server.
        intent.putExtra("data", (Serializable) attendArray);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // 不允许直接退出
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Work> attendArray = (List<Work>) getIntent()
                .getSerializableExtra("data");
        setTitle(R.string.work_confirm_title);

        // The base layout's footer is not used on this screen.
        footerView.setVisibility(View.GONE);

        initRecycler();
        if (attendArray == null || attendArray.isEmpty() ) {
            refreshList();
        } else if (null != savedInstanceState) {
            refreshList();
        } else {
            workAdapter.setData(attendArray);
        }
        // The action button confirms all listed waybills through the throttled handler.
        binding.actionButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected ButtonRecyclerBinding inflateBinding() {
        return ButtonRecyclerBinding.inflate(getLayoutInflater(), container.getRoot(), true);
    }
}

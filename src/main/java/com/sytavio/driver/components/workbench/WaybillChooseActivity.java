/*
 * Lists waybills page by page so the user can pick one and hand it back to the calling screen. The
 * list starts with no date filter. The calendar icon opens a year-month-day picker, and confirming
 * a date stores it and reloads from page 1. Pull-to-refresh and load-more both go through
 * loadPage, which records the last loaded page so the next load-more asks for the one after it.
 * Tapping a waybill that has at least one site returns it as the "data" extra with RESULT_OK and
 * closes the screen.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.api2.WaybillApi;

import app.binding.XRecyclerListBinding2;

import app.faceverify.PickerHelper;

import app.network.PagedListPresenter;

import app.workbench.adapter.WorkAdapter3;

import recycler.BaseRecyclerAdapter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import base.BaseActivity2;

import network.ApiClient;

/**
 * 选择运单界面
 */
public class WaybillChooseActivity extends BaseActivity2 {
    private XRecyclerListBinding2 binding = null;
    private WorkAdapter3 adapter = null;
    /**
     * The last page reported by PagedListPresenter. Load-more requests pageIndex + 1, so after
     * page 3 has loaded it asks for page 4.
     */
    private int pageIndex = 1;

    /**
     * Built anew on each calendar click and set back to null when either picker button closes it.
     */
    private TimePickerView datePicker = null;
    /**
     * The date in yyyy-MM-dd form that is sent with each page request. It stays null until a date
     * is confirmed, so earlier loads send no date.
     */
    private String selectedDate = null;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WaybillChooseActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = XRecyclerListBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        showDatePicker();
    }

    private void initView() {
        setTitle(R.string.wb_choose);
        setRightIcon(R.drawable.ic_calendar);

        setupList();
        // The loading listener is attached in setupList before this refresh, so the first page is
        // requested through refreshListener.onRefresh.
        binding.recyclerList.refresh();
    }

    private void setupList() {
        RecyclerViewUtils.setupVertical(this, binding.recyclerList);
        RecyclerViewUtils.updateFootProgress(binding.recyclerList, R.drawable.tiffanyBlue, R.string.last_is_end);
        binding.recyclerList.setLoadingListener(refreshListener);

        adapter = new WorkAdapter3(this);
        adapter.setOnItemClickListener(itemClickListener);
        binding.recyclerList.setAdapter(adapter);
    }

    private void showDatePicker() {
        // The confirm button calls returnData, which delivers the chosen date here. The date is
        // then formatted and the list restarts from page 1 with the new filter.
        datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = DateUtils.createFormat("yyyy-MM-dd");
                selectedDate = formatter.format(date);
                loadPage(1);
            }
        }).setLayoutRes(R.layout.layout_datepicker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView btnCancel = v.findViewById(R.id.tvBtnCancel);
                TextView btnSubmit = v.findViewById(R.id.tvBtnConfirm);
                TextView tvTitle = v.findViewById(R.id.tvTitle);
                TextView lineTop = v.findViewById(R.id.line_top);
                tvTitle.setText(getString(R.string.choose_date));

                btnCancel.setOnClickListener(clickListener);
                btnSubmit.setOnClickListener(clickListener);
                lineTop.setVisibility(View.GONE);
            }
        }).isDialog(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDate(Calendar.getInstance())
                .build();

        PickerHelper.applyStyle(datePicker);
        datePicker.show();
    }

    // 按日查询运单
    private void loadPage(int pageIndex) {
        ApiClient.of(WaybillApi.class)
                .listWithoutInit(pageIndex, 20, selectedDate)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new PagedListPresenter<Work, WorkAdapter3>(binding.recyclerList, adapter) {
                    @Override
                    public void onPageLoaded(int pageIndex) {
                        // The class name is needed here because the parameter shadows the field.
                        WaybillChooseActivity.this.pageIndex = pageIndex;
                    }
                });
    }

    // event handler

    private final XRecyclerView.LoadingListener refreshListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(pageIndex+1);
        }
    };

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Items with no sites are ignored and the screen stays open. Before the item is
            // returned, each non-null site has its order list set to null, so the returned waybill
            // carries its sites without their orders.
            Work item = adapter.getItem(position);
            if (item != null && item.getPoints() != null && !item.getPoints().isEmpty()) {
                for (DistributionSite site : item.getPoints()) {
                    if (site != null) {
                        site.setOrderList(null);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("data", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeated taps are dropped by the throttle, and a tap that arrives after the
            // picker has already been dropped does nothing.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (datePicker == null) {
                return;
            }
            if (v.getId() == R.id.tvBtnConfirm) {
                // Only the confirm button calls returnData(). Both buttons then call dismiss() and drop the
                // picker, so a repeated click stops at the null check.
                datePicker.returnData();
            }
            datePicker.dismiss();
            datePicker = null;
        }
    };
}

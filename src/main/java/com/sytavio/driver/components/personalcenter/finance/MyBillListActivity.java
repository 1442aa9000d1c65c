/*
 * Shows the driver's bills as a paged list under a month filter header. The list refreshes on
 * every resume; refresh loads page 1 and load-more the page after pageIndex, both sending
 * monthFilter, which is null for all months or a "yyyy-MM" string picked in the month picker. The
 * picker is built anew on each header tap and held in picker; its confirm, cancel and clear
 * buttons each end by dismissing it and setting the field to null, and closing it resets the
 * header through onPickerClosed. Tapping a bill opens its detail unless its status is 30 or 40.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import finance.adapter.BillAdapter;

import finance.api.FinanceApi;

import base.BaseActivity2;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.bean.Pagination;
import com.sytavio.driver.components.personalcenter.finance.bean.Bill;

import app.binding.FragmentRecyclerBinding;

import network.ApiClient;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import observer.ApiObserver;
import response.ApiResponse;

import app.faceverify.PickerHelper;

import recycler.BaseRecyclerAdapter;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import widget.MonthFilterView;

public class MyBillListActivity extends BaseActivity2 {

    protected XRecyclerView recyclerView;
    private FragmentRecyclerBinding fragmentBinding;

    private BillAdapter adapter;
    /**
     * Null means no month is sent; picking a month sets it and the clear button sets it back to
     * null.
     */
    private String monthFilter;
    /**
     * Changes only after a successful load, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private MonthFilterView monthFilterView;
    /**
     * Non-null only while a picker built by showMonthPicker is in use; the buttons check it, so a
     * second tap after dismissal does nothing.
     */
    private TimePickerView picker;


    private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(pageIndex + 1);
        }

    };

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!ClickThrottle.isClickAllowed()) return;

            Bill bill = (Bill) adapter.getItem(position);
            if (bill == null) return;
            // Bills in status 30 or 40 do not open the detail screen.
            if (bill.getStatus() == 30 || bill.getStatus() == 40) return;
            BillDetailActivity.start(MyBillListActivity.this, bill);
        }
    };

    private void setupRecycler() {

        Activity activity = this;
        recyclerView = fragmentBinding.recyclerView;

        RecyclerViewUtils.setupVertical(activity, recyclerView);
        RecyclerViewUtils.updateFootProgress(recyclerView, R.drawable.xrecyclerview_progressbar_bg, R.string.label_no_bill);
        recyclerView.setLoadingListener(loadingListener);

        adapter = new BillAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);

        monthFilterView = new MonthFilterView(this);

        // Added as a header so the filter scrolls with the list, above the bills.
        recyclerView.addHeaderView(monthFilterView);

        recyclerView.setAdapter(adapter);
        monthFilterView.setOnActionListener(() -> {
                    openMonthPicker();
                }
        );
    }


    private void initView() {
        setTitle(R.string.title_myBill);
        // No load starts here; the first one comes from onResume.
        setupRecycler();
    }

    /**
     * Runs when the picker's cancel listener fires and resets the header the same way a dismiss
     * does.
     */
    private void onCancelClick(View view) {
        monthFilterView.onPickerClosed();
        LogUtils.logVerbose("addOnCancelClickListener");
    }

    /**
     * @noinspection ConstantConditions
     */
    private void loadPage(int page) {
        ApiClient.create(FinanceApi.class).getBillList(page, 20, monthFilter)
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<ListData<Bill>>() {

                    private boolean hasMore = true;
                    private boolean loaded = false;

                    @Override
                    protected void onSuccess(ApiResponse<ListData<Bill>> response) {

                        loaded = true;

                        ListData<Bill> data = response.getData();
                        Pagination pagination = data.getPagination();
                        // Falls back to the requested page when the response has no pagination.
                        pageIndex = pagination == null ? page : pagination.getPage();
                        List<Bill> list = data.getList();
                        // Page 1 replaces the items and any later page appends.
                        if (pageIndex == 1) {
                            adapter.setItems(list);
                        } else {
                            adapter.addItems(list);
                        }

                        // A full page of 20 keeps load-more on; fewer items marks the end.
                        hasMore = list != null && list.size() == 20;
                    }

                    @Override
                    protected void onFinally() {
                        // On failure loaded stays false and hasMore stays true, so load-more is
                        // not switched off.
                        RecyclerViewUtils.finishLoading(recyclerView, pageIndex, loaded, !hasMore, adapter.getItemCount() <= 0);
                    }

                });
    }

    private void showMonthPicker(TextView monthTv) {
        // The range starts one year and two months (14 months) before now; Calendar's lenient
        // fields roll a negative month into the previous year, so month index 0 minus 2 becomes
        // index 10 of the year before.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) - 1);
        selectedDate.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH) - 2);

        // The newest month on offer, which is also the default, is the month before the current
        // one; setting YEAR to its own value changes nothing.
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR));
        endDate.set(Calendar.MONTH, endDate.get(Calendar.MONTH) - 1);
        picker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The same "yyyy-MM" text is sent as the filter and shown on the header, then a
                // refresh reloads page 1 with it.
                monthFilter = DateUtils.createFormat("yyyy-MM").format(date);
                monthTv.setText(DateUtils.createFormat("yyyy-MM").format(date));
                recyclerView.refresh();
            }
        })
                .setLayoutRes(R.layout.popup_month_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancelView = v.findViewById(R.id.btnCancel);
                        TextView submitView = v.findViewById(R.id.btnSubmit);
                        TextView titleView = v.findViewById(R.id.tv_title);
                        TextView clearView = v.findViewById(R.id.clearBtn);
                        titleView.setText(R.string.title_select_month);
                        cancelView.setOnClickListener(view -> dismissPicker(view));
                        submitView.setOnClickListener(view -> confirmPicker(view));
                        clearView.setOnClickListener(view -> clearPicker(view));
                        clearView.setVisibility(View.VISIBLE);
                        clearView.setText(R.string.label_time);
                    }

                    //dismiss
                    private void dismissPicker(View v) {
                        if (!ClickThrottle.isClickAllowed()) return;

                        if (picker != null) {
                            picker.dismiss();
                            picker = null;
                        }
                    }

                    //confirm
                    private void confirmPicker(View v) {
                        if (!ClickThrottle.isClickAllowed()) return;

                        if (picker != null) {
                            // returnData passes the wheels' current date to the
                            // OnTimeSelectListener, which sets the filter and refreshes before the
                            // dialog closes.
                            picker.returnData();
                            picker.dismiss();
                            picker = null;
                        }

                    }

                    //clear
                    private void clearPicker(View v) {
                        if (!ClickThrottle.isClickAllowed()) return;

                        if (picker != null) {
                            // Clearing drops the month filter, resets the header label and reloads
                            // bills for all months.
                            monthFilter = null;
                            monthFilterView.getMonthTv().setText(R.string.label_time);
                            recyclerView.refresh();
                            picker.dismiss();
                            picker = null;
                        }

                    }
                })
                .isDialog(true)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setRangDate(selectedDate, endDate)
                .setDate(endDate)
                .addOnCancelClickListener(this::onCancelClick)
                .build();
        // Dismissing by any route resets the header through onPickerDismiss.
        picker.setOnDismissListener(this::onPickerDismiss);
        PickerHelper.setupDialog(picker);

        picker.show();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, MyBillListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentBinding = FragmentRecyclerBinding.inflate(getLayoutInflater());
        setContentView(fragmentBinding.getRoot());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends any running refresh before the view reference is dropped.
        RecyclerViewUtils.completeRefresh(recyclerView);

        recyclerView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 each time the screen comes to the front, including the first time, which
        // is the initial load.
        recyclerView.refresh();
    }

    private void openMonthPicker() {
        showMonthPicker(monthFilterView.getMonthTv());
    }

    private void onPickerDismiss(Object o) {
        monthFilterView.onPickerClosed();
    }
}

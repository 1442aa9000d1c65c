/*
 * Lets the driver pick material records to return and get their deposits back. The list is paged
 * like the management screen, and selection lives in the ReturnAdapter. A select-all checkbox
 * selects or clears everything, item taps toggle one record, and both paths end in
 * updateDepositTotal, which shows the sum and enables the action button. The action button asks
 * for confirmation. submitReturn then sends the selected record ids and, on success, opens the
 * refunded list and closes this screen.
 */
package com.sytavio.driver.components.personalcenter.materiel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import observer.ApiObserver;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.materiel.bean.Materiel;

import response.ApiResponse;

import app.binding.RelativeListBinding;

import eb.ReturnAdapter;

import fb.MaterielApi;

import java.util.ArrayList;
import java.util.List;

import app.network.PagedListPresenter;

import app.util.ClickThrottle;
import app.util.NumberUtils;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.ViewUtils;

import base.BaseActivity3;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import app.ui.dialog.MessageDialog;

/**
 *  退物料  退押金
 */
public class ReturnMaterielActivity extends BaseActivity3<RelativeListBinding> {
    protected XRecyclerView recyclerView;
    protected CheckBox selectAllCheckBox;
    private ReturnAdapter adapter;
    private final XRecyclerView.LoadingListener refreshListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(pageIndex + 1);
        }
    };
    /**
     * Acts on every item currently in the adapter. Records loaded later are selected by the
     * re-select in onSuccess instead.
     */
    private final CompoundButton.OnCheckedChangeListener selectAllListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        adapter.selectAll();
                    } else {
                        adapter.deselectAll();
                    }
                    updateDepositTotal(); // 退押金
                }
            };
    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener =
            new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(android.view.View view, int position) {
                    // Toggles the tapped record's selection in the adapter.
                    Materiel item = adapter.getItem(position);
                    if (adapter.isSelected(item)) {
                        adapter.deselect(item);
                        // 取消全选时不触发全选监听
                        if (selectAllCheckBox.isChecked()) {
                            // The listener is removed while unchecking so that selectAllListener
                            // does not run deselectAll. With five records all selected, tapping
                            // one leaves four selected and only the box clears; then the listener
                            // is put back.
                            selectAllCheckBox.setOnCheckedChangeListener(null);
                            selectAllCheckBox.setChecked(false);
                            selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);
                        }
                    } else {
                        // Selecting the last unselected item does not check the box. The box
                        // changes only when tapped or when cleared above.
                        adapter.select(item);
                    }
                    updateDepositTotal();  // 退押金
                }
            };
    /**
     * Last loaded page, set only when a page arrives. Load-more asks for pageIndex + 1.
     */
    private int pageIndex = 1;

    /**
     * 初始 界面
     */
    private void initView() {
        recyclerView = binding.listView;
        RecyclerViewUtils.setupVertical(this, recyclerView);
        RecyclerViewUtils.updateFootProgress(recyclerView, R.drawable.iconfont_more, R.string.materiel_deposit_return);
        recyclerView.setLoadingListener(refreshListener);
        adapter = new ReturnAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.materiel_already_return_manage);
        initView();
        // selectAllCheckBox must be set before any page result arrives, since onSuccess reads it.
        selectAllCheckBox = binding.checkBox;
        selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);
        recyclerView.refresh();
        // 彈框
        binding.actionButton.setOnClickListener(this::onReturnClick);
    }

    private void onReturnClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        showConfirmDialog();
    }

    private void loadPage(int pageIndex) {
        // Loads the same material pages as the management list, 20 per page.
        ApiClient.create(MaterielApi.class)
                .pageMateriels(pageIndex, 20)
                .compose(RxLifecycle.applySchedulers())
                .as(autoDisposeScope())
                .subscribe(new PagedListPresenter<Materiel, ReturnAdapter>(recyclerView, adapter) {
                    @Override
                    protected void onRequestStart() {
                        // Before each request the content layout is hidden while the adapter is
                        // empty and shown once it has items.
                        if (adapter.getItemCount() <= 0) {
                            ViewUtils.hideViews(binding.contentLayout);
                        } else {
                            ViewUtils.showViews(binding.contentLayout);
                        }
                        super.onRequestStart();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<Materiel>> response) {
                        super.onSuccess(response);
                        // When select-all is on, the newly appended page is selected too and the
                        // total recomputed, so the box still covers all loaded records.
                        if (selectAllCheckBox.isChecked()) {  // true 如果被勾选
                            adapter.selectAll();
                            updateDepositTotal();
                        }
                    }

                    @Override
                    public void onPageLoaded(int currentPageIndex) {
                        ReturnMaterielActivity.this.pageIndex = currentPageIndex;
                    }
                });
    }

    private void updateDepositTotal() {
        // Sums each selected record's deposit once, with no quantity factor, so 3000 and 2000 give
        // 5000. An empty selection shows a zero total and disables the button.
        List<Materiel> selected = adapter.getSelected();
        long deposit = 0;
        for (Materiel materiel : selected) {
            deposit += materiel.getDeposit();
        }
        binding.titleText.setText(NumberUtils.centsToYuan(deposit));
        binding.actionButton.setEnabled(!selected.isEmpty());
    }




    private void submitReturn() {
        List<Materiel> selected = adapter.getSelected();
        // With nothing selected no request is made. The dialog can still be confirmed, but then
        // does nothing.
        if (selected.isEmpty()) {
            return;
        }
        // Only record ids are sent.
        List<String> ids = new ArrayList<>();
        for (Materiel materiel : selected) {
            ids.add(materiel.getRecordId());
        }
        ApiClient.create(MaterielApi.class)
                .returnMateriels(ids)
                .compose(RxLifecycle.applySchedulers())
                .as(autoDisposeScope())
                .subscribe(new ApiObserver<ListData<BaseBean>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<BaseBean>> response) {
                        // On success the server's message is toasted, the refunded list is opened,
                        // and this screen is finished, leaving the refunded list on top.
                        ToastUtils.showShort(response.getMessage());
                        RefundedMaterielActivity.launch(ReturnMaterielActivity.this);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecyclerViewUtils.completeRefresh(recyclerView);
        recyclerView = null;
    }

    private void showConfirmDialog() {
        // The return runs from the negative button, labelled text_ok. The positive button,
        // labelled text_cancel, has no listener.
        new MessageDialog.Builder(this)
                .setIconId(R.drawable.list_icon_alert)
                .setTitleRes(R.string.materiel_deposit_return_tip)
                .setMessage(R.string.text_hint)
                .setPositiveButtonRes(R.string.text_cancel, null)
                .setNegativeButtonRes(R.string.text_ok, this::onConfirmReturn)
                .show();
    }

    private void onConfirmReturn(DialogInterface dialog, int which) {
        // The dialog and button arguments are unused. The selection is read again at confirm time.
        submitReturn();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ReturnMaterielActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected RelativeListBinding inflateBinding() {
        return RelativeListBinding.inflate(getLayoutInflater(), rootHolder.getRoot(), true);
    }
}

/*
 * Lets the driver choose which of a waybill's distribution sites to merge and which of them is the
 * unload site. loadIntentData fills the list, selects every site and lets refreshSelection pick
 * the first as the unload site. Item taps and the select-all box change the selection, and
 * refreshSelection keeps the unload site among the selected ones. The address chooser can also set
 * the unload site through onActivityResult. The first button sends the merge with all point ids,
 * the selected ids and the last known location; the second button returns the launch extras as an
 * OK result.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.service.LocationService;

import app.binding.ListPanelBinding3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.StringUtils;

import base.BaseActivity;

import app.api2.WaybillApi;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import app.ui.dialog.MessageDialog;

import analytics.AnalyticsHelper;

import observer.ApiObserver;

import response.ApiResponse;

import app.workbench.list.DistributionSiteAdapter2;

public class MergeUnloadPointActivity extends BaseActivity {
    private ListPanelBinding3 binding = null;
    private DistributionSiteAdapter2 adapter = null;
    private String waybillId;
    /**
     * The unload site, whose address the footer shows; it is non-null once loadIntentData has run.
     */
    private DistributionSite selectedSite = null;
    /**
     * Point id of the first list item at launch, sent unchanged with every merge.
     */
    private String firstPointId;

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            DistributionSite site = adapter.getItem(position);
            if (site != null) {
                adapter.toggleSelection(site);
            }
            refreshSelection();
        }
    };

    /**
     * A HashSet collapses duplicate addresses and drops list order. Request code 1 is matched in
     * onActivityResult.
     */
    private void chooseUnloadAddress() {
        Set<String> addresses = new HashSet<>();
        for (DistributionSite site : adapter.getData()) {
            if (adapter.isSelected(site)) {
                addresses.add(site.getAddress());
            }
        }
        ChooseUnloadAddressActivity.start(this, 1, new ArrayList<>(addresses));
    }

    protected void onClick(View v) {
        // Clicks the throttle rejects are dropped before any branch runs.
        if (!ClickThrottle.check()) {
            return;
        }
        if (v == binding.imageView) {
            showAddressDialog();
        } else if (v == binding.checkedItem) {
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
            } else {//全选
                adapter.selectAll();
            }
            refreshSelection();
        } else if (v == binding.footerText) {
            chooseUnloadAddress();
        } else if (v == binding.secondButton) {
            returnResult();
        } else if (v == binding.firstButton) {
            mergePoints();
        }
    }

    /**
     * The points string lists every site, selected or not, while the selected ids go as a separate
     * string. With no known location, both coordinates are sent as null.
     */
    private void mergePoints() {
        List<String> pointIds = new ArrayList<>();
        for (DistributionSite site : adapter.getData()) {
            pointIds.add(site.getPointId());
        }
        String points = StringUtils.join(",", pointIds);
        String selectedPointIds = StringUtils.join(",", adapter.getSelectedIds());
        AMapLocation lastLocation = LocationService.getLastLocation();
        Double longitude = lastLocation == null ? null : lastLocation.getLongitude();
        Double latitude = lastLocation == null ? null : lastLocation.getLatitude();
        submitMerge(waybillId, firstPointId, selectedSite.getPointId(), points, selectedPointIds, longitude, latitude);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybill_id");
        List<DistributionSite> data = (List<DistributionSite>) intent.getSerializableExtra("data");
        // At least two sites are needed to merge. Otherwise the screen closes without a result.
        if (waybillId == null || data == null || data.size() <= 1) {
            finish();
            return;
        }
        adapter.setData(data);
        firstPointId = data.get(0).getPointId();
        // Selecting every site before refreshSelection makes the first item the initial unload
        // site.
        adapter.selectAll();
        refreshSelection();
    }

    private void initViews() {
        adapter = new DistributionSiteAdapter2(this);
        adapter.setOnItemClickListener(itemClickListener);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setNestedScrollingEnabled(false);
        binding.recyclerList.setAdapter(adapter);
        binding.imageView.setOnClickListener(this::onClick);
        binding.checkedItem.setOnClickListener(this::onClick);
        binding.footerText.setOnClickListener(this::onClick);
        binding.secondButton.setOnClickListener(this::onClick);
        binding.firstButton.setOnClickListener(this::onClick);
    }

    private static void dismissDialog(MessageDialog dialog, View v) {
        dialog.dismiss();
    }

    private void submitMerge(String waybillId, String firstPointId,
                             String pointId, String pointIds, String selectedPointIds,
                             Double longitude, Double latitude) {
        ApiClient.create(WaybillApi.class)
                .mergePoints(waybillId, firstPointId, pointId, pointIds, selectedPointIds, longitude, latitude)
                .compose(RxLifecycle.io())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<BaseBean>(MergeUnloadPointActivity.this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // The screen closes after the merge without calling setResult.
                        AnalyticsHelper.track(MergeUnloadPointActivity.this, "merge_unload_point", "merge");
                        finish();
                    }
                });
    }

    /**
     * Merge needs at least two selected sites. If the chosen unload site is no longer selected,
     * the first selected list item becomes the unload site, or the first list item if none is
     * selected.
     */
    private void refreshSelection() {
        binding.checkedItem.setChecked(adapter.isAllSelected());
        binding.firstButton.setEnabled(adapter.getSelectedIds().size() > 1);
        // Example: with sites A, B and C and A as the unload site, deselecting A makes B the
        // unload site; with nothing selected, A is used again.
        if (selectedSite == null || !adapter.isSelected(selectedSite)) {
            DistributionSite fallback = adapter.getItem(0);
            for (DistributionSite site : adapter.getData()) {
                if (adapter.isSelected(site)) {
                    fallback = site;
                    break;
                }
            }
            selectSite(fallback);
        }
    }

    private void selectSite(DistributionSite site) {
        this.selectedSite = site;
        binding.footerText.setText(site.getAddress());
    }

    private void showAddressDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.card_address, null);
        final MessageDialog dialog = new MessageDialog.AlertBuilder(this)
                .setView(v)
                .create();
        dialog.show();
        v.findViewById(R.id.btn_back).setOnClickListener(
                view -> dismissDialog(dialog, view)
        );
    }

    /**
     * Copies every extra of the launching intent, the waybill id and the site list, into the OK
     * result.
     */
    private void returnResult() {
        Intent result = new Intent();
        result.putExtras(getIntent());
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * The extra keys must match those loadIntentData reads: "waybill_id" and "data".
     */
    public static void launch(Fragment fragment, String waybillId, ArrayList<DistributionSite> points, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), MergeUnloadPointActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("data", points);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from chooseUnloadAddress. The first selected site whose address matches exactly
        // becomes the unload site; no match leaves it unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data == null) {
                return;
            }
            // The chooser returns the picked address under "data"; if it is missing,
            // TextUtils.equals matches only a site whose address is also null.
            String address = data.getStringExtra("data");
            for (DistributionSite site : adapter.getData()) {
                if (adapter.isSelected(site) && TextUtils.equals(address, site.getAddress())) {
                    selectSite(site);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListPanelBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.menu_merge_unload_point);
        // initViews creates the adapter before loadIntentData fills it.
        initViews();
        loadIntentData();
    }
}

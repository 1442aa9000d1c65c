/*
 * Lets the user choose which of a waybill's distribution sites to merge into one unload point, and
 * which selected site supplies the unload address. onCreate builds the list in initViews before
 * readIntent fills it and selects every site, since readIntent needs the adapter. Each selection
 * change goes through refreshState, which syncs the select-all box, enables merging for two or
 * more selections and keeps selectedSite among the selected sites. The address chooser reports
 * back with request code 1, and submitMerge sends the merge along with the last known location.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.service.LocationService;

import analytics.AnalyticsHelper;
import app.api2.WaybillApi;
import base.BaseActivity2;
import app.binding.ListPanelBinding3;
import app.ui.dialog.MessageDialog;
import network.ApiClient;
import observer.ApiObserver;
import recycler.BaseRecyclerAdapter;
import response.ApiResponse;
import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.StringUtils;
import app.workbench.list.DistributionSiteAdapter2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergeUnloadPointActivity extends BaseActivity2 {
    private String waybillId;
    /**
     * Point id of the first site in the launch list, sent to mergePoints as the first point.
     */
    private String firstPointId;
    private ListPanelBinding3 binding = null;
    private DistributionSiteAdapter2 adapter = null;
    /**
     * The site whose point id is sent as the unload point and whose address the footer shows;
     * refreshState and onActivityResult keep it on a selected site whenever any is selected.
     */
    private DistributionSite selectedSite = null;

    private final BaseRecyclerAdapter.OnItemClickListener itemListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            DistributionSite site = adapter.getItem(position);
            if (site != null) {
                adapter.toggleSelection(site);
            }
            // refreshState runs even when getItem returns null, so the box, button and footer
            // always match the current selection.
            refreshState();
        }
    };

    /**
     * Addresses go through a HashSet so selected sites that share an address appear once in the
     * chooser; the list follows the set's order, not the site order.
     */
    private void chooseUnloadAddress() {
        Set<String> addresses = new HashSet<>();
        for (DistributionSite site : adapter.getData()) {
            if (adapter.isSelected(site)) {
                addresses.add(site.getAddress());
            }
        }

        ArrayList<String> addressList = new ArrayList<>(addresses);
        ChooseUnloadAddressActivity.start(this, 1, addressList);
    }

    /**
     * pointIdList holds every site from the launch list, selected or not, while selectedIds
     * carries only the selected ones; sites p1, p2 and p3 always give pointIdList "p1,p2,p3".
     */
    private void submitMerge() {
        List<String> pointIds = new ArrayList<>();
        for (DistributionSite site : adapter.getData()) {
            pointIds.add(site.getPointId());
        }

        String pointIdList = StringUtils.join(",", pointIds);
        String selectedIds = StringUtils.join(",", adapter.getSelectedIds());
        AMapLocation location = LocationService.getLastLocation();
        // Without a last known location, both coordinates are sent as null.
        Double lng = location == null ? null:location.getLongitude();
        Double lat = location == null ? null:location.getLatitude();
        // selectedSite was set by refreshState during readIntent, so it is non-null here.
        requestMerge(waybillId, firstPointId, selectedSite.getPointId(), pointIdList, selectedIds, lng, lat);
    }

    private void readIntent() {
        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybill_id");
        List<DistributionSite> sites = (List<DistributionSite>) intent.getSerializableExtra("data");
        // Merging needs at least two sites, so fewer sites, or a missing waybill id or list,
        // closes the screen.
        if (waybillId == null || sites == null || sites.size() <= 1) {
            finish();
        } else {
            adapter.setData(sites);
            firstPointId = sites.get(0).getPointId();
            // Every site starts selected, so the following refreshState makes site 0 the unload
            // site.
            adapter.selectAll();
            refreshState();
        }
    }

    private void initViews() {
        adapter = new DistributionSiteAdapter2(this);
        adapter.setOnItemClickListener(itemListener);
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

    private void requestMerge(String waybillId,
                              String firstPointId,
                              String pointId,
                              String pointIdList,
                              String checkedPointIds,
                              Double lng,
                              Double lat) {
        WaybillApi api = ApiClient.create(WaybillApi.class);
        api.mergePoints(waybillId, firstPointId, pointId, pointIdList, checkedPointIds, lng, lat)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> result) {
                        // On success the screen closes without setResult, so the caller receives
                        // RESULT_CANCELED; finishWithResult is the path that returns RESULT_OK.
                        AnalyticsHelper.onEvent(MergeUnloadPointActivity.this, "merge_unload_point", "merge");
                        MergeUnloadPointActivity.this.finish();
                    }
                });
    }

    private void refreshState() {
        binding.checkedItem.setChecked(adapter.isAllSelected());
        // With fewer than two selected sites there is nothing to merge, so the merge button is
        // disabled.
        binding.firstButton.setEnabled(adapter.getSelectedIds().size() > 1);

        // Falls back to the first selected site when the chosen unload site is no longer selected
        if (selectedSite == null || !adapter.isSelected(selectedSite)) {
            // readIntent guarantees at least two items, so item 0 exists; it is used only when
            // no site is selected, for example after clearing all.
            DistributionSite fallback = adapter.getItem(0);
            for (DistributionSite site : adapter.getData()) {
                if (adapter.isSelected(site)) {
                    fallback = site;
                    break;
                }
            }
            setSelectedSite(fallback);
        }
    }

    /**
     * Keeps the footer showing the address of the current unload site.
     */
    private void setSelectedSite(DistributionSite site) {
        selectedSite = site;
        binding.footerText.setText(site.getAddress());
    }

    private void showConfirmDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View v = inflater.inflate(R.layout.unload_point_instructions_dialog, null);
        MessageDialog dialog = new MessageDialog.Builder(this)
                .setCustomView(v)
                .create();
        dialog.show();

        // The dialog's confirm button only dismisses it; the instructions view triggers no other
        // action.
        v.findViewById(R.id.confirmButton).setOnClickListener(view -> dismissDialog(dialog, view));
    }

    /**
     * Returns RESULT_OK with a copy of the launch extras, waybill_id and data, without sending any
     * merge request.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtras(getIntent());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The site list is an ArrayList so it can travel as a Serializable extra; the result reaches
     * the fragment's onActivityResult under requestCode.
     */
    public static void start(@NonNull Fragment owner,
                             @NonNull String waybillId,
                             @NonNull ArrayList<DistributionSite> sites,
                             int requestCode) {
        Intent intent = new Intent(owner.requireContext(), MergeUnloadPointActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("data", sites);
        owner.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the address chooser; the first selected site whose address equals the
        // returned one becomes the unload site.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            String address = data.getStringExtra("data");
            for (DistributionSite site : adapter.getData()) {
                if (adapter.isSelected(site) && TextUtils.equals(address, site.getAddress())) {
                    setSelectedSite(site);
                    break;
                }
            }
        }
    }

    protected void onClick(@NonNull View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (view == binding.imageView) {
            showConfirmDialog();
        } else if (view == binding.checkedItem) {
            // The checkbox switches between all and none, and from a partial selection it selects
            // all.
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
            refreshState();
        } else if (view == binding.footerText) {
            chooseUnloadAddress();
        } else if (view == binding.secondButton) {
            finishWithResult();
        } else if (view == binding.firstButton) {
            submitMerge();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListPanelBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_merge);
        initViews();
        readIntent();
    }
}

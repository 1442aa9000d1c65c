/*
 * Shows the electronic receipt for one waybill as a list of points, lets the user add photos per
 * point, and submits them all in one batch. onCreate reads the waybill id, sets up the list and
 * loads the receipt detail. The loaded points become the shared sites list, which the adapter
 * displays and which addImage, removeImage and submitReceipt change or read. Selecting a point
 * starts the picker with a prefix built from the waybill id and point id, and the returned prefix
 * tells onActivityResult which point gets the new image. Submit builds one entry per point not in
 * status 40 and finishes with RESULT_OK on success.
 */
package com.sytavio.driver.components.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.ReceiptDetail;
import com.sytavio.driver.components.workbench.bean.UploadPointPicture;

import views.ReceiptInfoBinding;

import app.api2.WaybillApi;

import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import app.workbench.adapter.SiteAdapter;

import observer.ApiObserver;
import response.ApiResponse;

import network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity2;

/**
 * 电子回单展示主界面
 */
public class ReceiptInfoActivity extends BaseActivity2 {

    private ReceiptDetail receiptDetail;
    private String waybillId;
    /**
     * Shared with the adapter through setData. Image lists are edited in place, so changes made
     * here reach the adapter's view after a notify.
     */
    private List<DistributionSite> sites;
    private SiteAdapter adapter;
    private ReceiptInfoBinding binding;
    protected Button submitButton;
    protected XRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReceiptInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        waybillId = getIntent().getStringExtra("waybill_id");
        initViews();
        // Runs after initViews, so sites and adapter already exist when the response arrives.
        loadReceipt(waybillId);
    }

    private void initViews() {
        setTitle(R.string.trace_e_receipt);
        recyclerView = binding.recyclerView;
        submitButton = binding.submitButton;
        sites = new ArrayList<>();
        // The listener links adapter events back to this activity: removals edit sites directly,
        // and selections start the picker.
        adapter = new SiteAdapter(this);
        adapter.setListener(new SiteAdapter.SiteListener() {
            @Override
            public void onReceiptChanged(String pointId, String imgPath) {
                removeImage(pointId, imgPath);
            }

            @Override
            public void onPointSelected(String pointId) {
                // The adapter supplies only the point id; the waybill id comes from this activity.
                pickPhoto(waybillId, pointId);
            }
        });
        RecyclerViewUtils.setupVertical(this, recyclerView);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ResourceUtils.getDrawable(R.drawable.line_bg));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter);

        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        if (!ClickThrottle.isClickAllowed()) return;
        submitReceipt();
    }

    private void pickPhoto(String waybillId, String pointId) {
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setCategory("receipt")
                .setPrefix(waybillId + "-" + pointId)
                .setUploadEnabled(true)
                .build();
        // Every point uses request code 1; the prefix, not the code, identifies the point.
        PickPhotoActivity.startForResult(this, options, 1);
    }

    private void loadReceipt(String waybillId) {
        ApiClient.create(WaybillApi.class).getReceiptDetail(waybillId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindUntilDestroy())
                .subscribe(new ApiObserver<ReceiptDetail>() {
                    @Override
                    protected void onSuccess(ApiResponse<ReceiptDetail> result) {
                        // Cleared first so that a reload replaces the points rather than appending
                        // to them.
                        sites.clear();
                        receiptDetail = result.getData();
                        sites.addAll(receiptDetail.getPoints());
                        LogUtils.logVerbose("listSize = " + sites.size());
                        adapter.setReceiptStatus(receiptDetail.getStatus());
                        adapter.setData(sites);
                        updateSubmitButton();
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                    }
                });
    }

    private void updateSubmitButton() {
        // Status 40 or 100 hides submit; every other status shows it.
        if (receiptDetail.getStatus() == 40 || receiptDetail.getStatus() == 100) {
            submitButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Activity context, String waybillId, int requestCode) {
        Intent intent = new Intent(context, ReceiptInfoActivity.class);
        intent.putExtra("waybill_id", waybillId);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, String waybillId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ReceiptInfoActivity.class);
        intent.putExtra("waybill_id", waybillId);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void addImage(String imgPath, String pointId) {
        for (int i = 0; i < sites.size(); i++) {
            DistributionSite site = sites.get(i);
            if (site.getPointId().equals(pointId)) {
                // Appends at the end of the image list. Only the first point with a matching id is
                // changed.
                site.getImages().add(site.getImages().size(), imgPath);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void removeImage(String pointId, String imgPath) {
        for (int i = 0; i < sites.size(); i++) {
            DistributionSite site = sites.get(i);
            if (site.getPointId().equals(pointId)) {
                List<String> imgList = site.getImages();
                // Removes the first occurrence of the path from the first matching point that
                // contains it. If a matching point lacks the path, the search goes on to later
                // points.
                if (imgList != null && !imgList.isEmpty() && imgList.contains(imgPath)) {
                    imgList.remove(imgPath);
                    break;
                }
            }
        }

    }

    private void submitReceipt() {
        // An empty sites list stops the submit with a prompt before any request is built.
        if (sites.isEmpty()) {
            ToastUtils.showShortRes(R.string.please_upload_at_least_one_receipt);
            return;
        }
        List<UploadPointPicture.PointPictures> pointPictures = new ArrayList<>(1);
        for (int i = 0; i < sites.size(); i++) {
            DistributionSite site = sites.get(i);
            // Points in receipt status 40 are left out of the batch entirely.
            if (site.getReceiptStatus() == 40) continue;
            UploadPointPicture.PointPictures pictures = new UploadPointPicture.PointPictures();
            pictures.setPointId(site.getPointId());
            // When isNeedReceipt is 1 the joined image paths are sent, and when it is 2 the joined
            // codes are sent. Any other value sends the point id alone.
            if (site.getIsNeedReceipt() == 1) {
                List<String> imgList = site.getImages();
                int size = imgList.size();
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                LogUtils.logVerbose("imgList size = " + size);
                // Joins with commas and no trailing comma, so ["a","b","c"] gives "a,b,c". changed
                // stays false only for an empty list.
                for (int i1 = 0; i1 < size; i1++) {
                    changed = true;
                    sb.append(imgList.get(i1));
                    if (i1 < size - 1) sb.append(',');
                }
                // A single point that needs images but has none aborts the whole submit, even if
                // earlier points were already collected.
                if (!changed) {
                    ToastUtils.showShortRes(R.string.please_upload_at_least_one_receipt);
                    return;
                }
                pictures.setImages(sb.toString());
            } else if (site.getIsNeedReceipt() == 2) {
                List<String> codeList = site.getCodes();
                StringBuilder sb = new StringBuilder();
                int size = codeList.size();
                LogUtils.logVerbose("code size = " + size);
                for (int i1 = 0; i1 < size; i1++) {
                    sb.append(codeList.get(i1));
                    if (i1 < size - 1) sb.append(',');
                }
                pictures.setCodes(sb.toString());
            }
            pointPictures.add(pictures);
        }
        UploadPointPicture uploadPointPicture = new UploadPointPicture();
        uploadPointPicture.setWaybillId(waybillId);
        uploadPointPicture.setPoints(pointPictures);
        ApiClient.create(WaybillApi.class).batchUploadReceipt(uploadPointPicture)
                .compose(RxLifecycle.applySchedulers())
                .as(bindUntilDestroy())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShort(response.getMessage());
                        // Returns the launching intent unchanged, so the caller gets its
                        // waybill_id extra back.
                        Intent intent = getIntent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and only request code 1 is acted on.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                String url = data.getStringExtra("data");
                LogUtils.logVerbose("url = " + url);
                String prefix = data.getStringExtra("prefix");
                if (prefix != null) {
                    // Takes the second dash-separated segment, so "W1-P7" gives "P7". A null
                    // prefix skips adding the image.
                    String pointId = prefix.split("-")[1];
                    LogUtils.logVerbose("pointId = " + pointId);
                    addImage(url, pointId);
                }
                break;

        }
    }
}

/*
 * Lists the main orders and packages at one distribution site and lets the driver pick one to
 * report an exception on. onCreate reads the site and the waybill id, derives orderType, builds
 * the list and fetches the site's orders. A tap stores that row's ids in fields, then either asks
 * for one photo first (request 1) or opens LazadaOrderExceptionEditActivity directly. A request-2
 * result writes the returned images back into the matching row.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import app.picker.WorkUtil;

import app.binding.RecyclerListBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import base.BaseActivity;

import app.api2.WaybillApi;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

import app.workbench.list.WorkOrderAdapter;

/**
 * 选择工作台运单中订单
 */
public class ChooseLazadaOrderActivity extends BaseActivity {

    private RecyclerListBinding binding;
    private WorkOrderAdapter adapter;
    /**
     * The three fields set here are read again by onActivityResult when the picker returns, so the
     * request-1 branch relies on a tap having filled them first.
     */
    private final BaseRecyclerAdapter.OnItemClickListener itemListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            OrderInWork data = adapter.getItem(position);
            orderId = data.getOrderId();
            packageId = data.getPackageId();
            // This is true only for sources 540, 550 and 560; for example, source 550 gives true
            // and source 500 gives false.
            specialSource = data.getSource() == 540
                    || data.getSource() == 550
                    || data.getSource() == 560;
            // 不管从子订单还是包裹提报都从子订单或包裹中根据类型（配送单或回单）的类别获取照片
            List<String> images = WorkUtil.getImageUrlsByType(data.getOrderImages(), orderType);
            // With no photo of orderType yet, one receipt photo must come back from the picker
            // under request code 1 before the edit screen can open.
            if (images.isEmpty()) {
                PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                        .setType("receipt")
                        .setMaxCount(1)
                        .setCrop(true)
                        .setMultiple(true)
                        .build();
                PickPhotoActivity.startForResult(ChooseLazadaOrderActivity.this, options, 1);
            } else {
                // The last argument, 2, is the request code that the second branch of
                // onActivityResult handles when this screen returns.
                LazadaOrderExceptionEditActivity.start(ChooseLazadaOrderActivity.this,
                        waybillId, distributionSite.getPointId(),
                        orderId, packageId, new ArrayList<>(images),
                        specialSource, 2);
            }
        }
    };
    private DistributionSite distributionSite;
    private String waybillId;
    /**
     * Holds 20 or 30 and is set once in onCreate from the site type. It is passed to the adapter
     * and to WorkUtil to choose which category of order images is read or written.
     */
    private int orderType;
    /**
     * These hold the last tapped row and stay null or false until the first tap.
     */
    private String orderId;
    private String packageId;
    private boolean specialSource = false;

    private void initList() {
        RecyclerViewUtils.init(this, binding.recyclerView);
        RecyclerViewUtils.setEmpty(binding.recyclerView, R.drawable.ic_no_data, R.string.no_data);
        // orderType must already be set here, which is why onCreate derives it before calling
        // initList.
        adapter = new WorkOrderAdapter(this, orderType);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLoadingMoreEnabled(false);
        binding.recyclerView.setPullRefreshEnabled(false);
        adapter.setOnItemClickListener(itemListener);
    }

    private void loadOrders() {
        // The query uses the site's own waybill id and point id; the waybill_id extra is used only
        // when opening the edit screen.
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(distributionSite.getWaybillId(), distributionSite.getPointId())
                .compose(RxLifecycle.io())
                .as(RxLifecycle.lifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(this) {

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        filterOrders(response.getData().getList());
                    }
                });
    }

    /**
     * 对已选择提报异常的订单或包裹进行订单图片更新（刷新）
     */
    private void updateOrderImages(String orderId, String packageId, ArrayList<String> images) {

        // Only the first row whose non-empty orderId or non-empty packageId matches is changed.
        // For example, an empty orderId with packageId P1 matches the first row holding package
        // P1. That row's images of orderType are replaced, not appended.
        for (OrderInWork order : adapter.getData()) {
            if ((!TextUtils.isEmpty(orderId) && TextUtils.equals(order.getOrderId(), orderId))
                    || (!TextUtils.isEmpty(packageId) && TextUtils.equals(order.getPackageId(), packageId))) {
                List<OrderImage> orderImages = order.getOrderImages();
                if (orderImages == null) {
                    orderImages = new ArrayList<>();
                    order.setOrderImages(orderImages);
                }
                orderImages.clear();
                WorkUtil.addImages(orderImages, orderType, images);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 只保留包裹或主订单，并排除逻辑状态为 140 的订单
     */
    private void filterOrders(List<OrderInWork> allData) {
        // An empty response returns before setData, so the adapter keeps what it had, which is
        // empty on the first load.
        if (allData.isEmpty()) {
            return;
        }
        List<OrderInWork> items = new ArrayList<>();
        for (OrderInWork data : allData) {
            if (!data.isPackage() && !data.isPrimaryOrder()) {
                continue;
            }
            if (data.getLogicalStatus() == 140) {
                continue;
            }
            items.add(data);
        }
        adapter.setData(items);
    }

    public static void start(Fragment context, String waybillId, DistributionSite site) {
        Intent intent = new Intent(context.getContext(), ChooseLazadaOrderActivity.class);
        intent.putExtra("data", site);
        intent.putExtra("waybill_id", waybillId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The picker returns one path under data. It is wrapped in a one-element list and sent
            // with the ids saved by the last tap.
            String photo = intent.getStringExtra("data");
            ArrayList<String> newImages = new ArrayList<>(1);
            newImages.add(photo);
            LazadaOrderExceptionEditActivity.start(this, waybillId,
                    distributionSite.getPointId(),
                    orderId, packageId, newImages,
                    specialSource, 2);
        } else if (requestCode == 2) {
            // 子订单或包裹中有异常处理
            String orderId = intent.getStringExtra("order_id");
            String packageId = intent.getStringExtra("package_id");
            ArrayList<String> realImages = (ArrayList<String>) intent.getSerializableExtra("data");
            updateOrderImages(orderId, packageId, realImages);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.activity_title_choose_lazada_order);
        Intent intent = getIntent();
        distributionSite = (DistributionSite) intent.getSerializableExtra("data");
        waybillId = intent.getStringExtra("waybill_id");
        // Without both extras there is nothing to load, so the screen closes before the list is
        // built.
        if (distributionSite == null || waybillId == null) {
            finish();
            return;
        }
        // Site type 10 maps to order type 20; any other site type maps to 30.
        orderType = distributionSite.getType() == 10 ? 20 : 30;
        initList();
        loadOrders();
    }
}

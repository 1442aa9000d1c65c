/*
 * Shows the orders of one waybill with their receipt photos and submits them, depending on
 * extra_is_confirm (default true), either as a receipt confirmation or as an upload of the first
 * order. onCreate reads the extras, builds the list in initViews and loads the orders into items,
 * which the adapter displays and the photo add and remove callbacks change. Adding a photo goes
 * through PickPhotoActivity with request code 1 and a "waybillId-orderId" prefix, from which
 * onActivityResult recovers the order id. The header button first checks the first order's receipt
 * rule, then either asks for confirmation showing the money text before calling confirmReceipt, or
 * uploads the first order's images.
 */
package com.sytavio.driver.components.workbench.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.workbench.adapter.OrderListAdapter2;
import app.api2.OrderApi;
import app.api2.WaybillApi;
import app.binding.RecyclerLayoutBinding;
import app.picker.WorkUtil;
import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.order.bean.OrderConfirmReq;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;
import com.sytavio.driver.components.workbench.order.bean.UploadOrder;

import observer.ApiObserver;
import response.ApiResponse;
import network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.BaseActivity2;

public class OrderConfirmActivity extends BaseActivity2 {
  private String waybillId;

  /**
   * Shared order list: initViews replaces it with a fresh list, loadOrders appends to it, and the
   * image helpers and both submit paths read it.
   */
  private List<OrderListItem> items = new ArrayList<>();
  private OrderListAdapter2 adapter;

  private RecyclerLayoutBinding binding;
  private String money;
  /**
   * True selects the receipt-confirmation flow, false the single-order upload.
   */
  private boolean isConfirm;

  public static void startFromActivity(Activity activity, String waybillId, String money, boolean isConfirm, int requestCode) {
    Intent intent = new Intent(activity, OrderConfirmActivity.class);
    intent.putExtra("waybill_id", waybillId);
    intent.putExtra("money", money);
    intent.putExtra("extra_is_confirm", isConfirm);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void startFromFragment(Fragment fragment, String waybillId, String money, boolean isConfirm, int requestCode) {
    Intent intent = new Intent(fragment.getContext(), OrderConfirmActivity.class);
    intent.putExtra("waybill_id", waybillId);
    intent.putExtra("money", money);
    intent.putExtra("extra_is_confirm", isConfirm);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Requests page 1 with size 999 in one call; the list area becomes visible on success even when
   * no orders come back.
   */
  private void loadOrders(String waybillId) {
    OrderApi orderApi = ApiClient.create(OrderApi.class);
    orderApi.listOrdersWithPackages(waybillId, 1, 999)
        .compose(RxLifecycle.applySchedulers())
        .as(this.bindLifecycle())
        .subscribe(new ApiObserver<ListData<OrderListItem>>() {
          @Override
          protected void onSuccess(ApiResponse<ListData<OrderListItem>> response) {
            ListData<OrderListItem> data = response.getData();
            if (data != null && data.getList() != null) {
              List<OrderListItem> itemList = data.getList();
              items.addAll(itemList);
            }

            adapter.setItems(items);
            binding.recodeSearchLayout.setVisibility(View.VISIBLE);
          }

          @Override
          protected void onError(ResponseException ex) {
            ToastUtils.showShort(ex.getMsg());
          }
        });
  }

  /**
   * The URL goes to the front of the first matching order's image list, creating the list if
   * needed; the adapter is redrawn whether or not a match was found.
   */
  private void addImage(String url, String orderId) {
    int n = items.size();
    for (int i = 0; i < n; i++) {
      OrderListItem item = items.get(i);
      if (!item.getOrderId().equals(orderId)) {
        continue;
      }
      if (item.getImages() == null) {
        item.setImages(new ArrayList<>());
      }
      item.getImages().add(0, url);
      break;
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * Removes the first occurrence of the URL from the first matching order that holds it, without
   * notifying the adapter.
   */
  private void removeImage(String orderId, String url) {
    int n = items.size();
    for (int i = 0; i < n; i++) {
      OrderListItem item = items.get(i);
      if (item.getOrderId().equals(orderId)) {
        List<String> imageList = item.getImages();
        if (imageList != null && !imageList.isEmpty()) {
          if (imageList.contains(url)) {
            imageList.remove(url);
            return;
          }
        }
      }
    }
  }

  private void initViews() {
    setTitle(R.string.order_confirm_title);
    items = new ArrayList<>();
    adapter = new OrderListAdapter2(this);
    adapter.setListener(new OrderListAdapter2.ImageActionListener() {
      @Override
      public void onImageRemoved(String orderId, String imageUrl) {
        removeImage(orderId, imageUrl);
      }

      @Override
      public void onImageAddClick(String orderId) {
        pickPhoto(waybillId, orderId);
      }
    });
    RecyclerViewUtils.setupVertical(this, binding.recyclerView);
    DividerItemDecoration dividerDecoration = new DividerItemDecoration(
        this, DividerItemDecoration.VERTICAL);
    dividerDecoration.setDrawable(ResourceUtils.getDrawable(R.drawable.divider_8dp));
    binding.recyclerView.addItemDecoration(dividerDecoration);
    binding.recyclerView.setPullRefreshEnabled(false);
    binding.recyclerView.setLoadingMoreEnabled(false);
    binding.recyclerView.setAdapter(adapter);
    binding.header.setOnClickListener(this::onClick);
    binding.headerBnt.setOnClickListener(this::onClick);

    // In the upload flow the button is relabelled as submit; the confirm flow keeps the layout's
    // text.
    if (!isConfirm) {
      binding.headerBnt.setText(R.string.button_submit_order);
    }
  }

  /**
   * Only the first order is sent, and its images go into the map under key 10; the map is left
   * unset when there are none. items must not be empty.
   */
  private UploadOrder buildUploadOrder() {
    UploadOrder uploadOrder = new UploadOrder();
    uploadOrder.setWaybillId(waybillId);

    OrderListItem listItem = items.get(0);
    uploadOrder.setOrderId(listItem.getOrderId());

    List<String> tempList = listItem.getImages();
    if (tempList != null && !tempList.isEmpty()) {
      HashMap<Integer, List<OrderImage>> map = new HashMap<>();
      WorkUtil.putImages(map, 10, tempList);
      uploadOrder.setOrderImages(map);
    }

    return uploadOrder;
  }

  /**
   * False with no orders; false with a toast when the first order needs a receipt (flag 1) but has
   * no images; true otherwise.
   */
  private boolean hasRequiredReceipt() {
    if (items.isEmpty()) {
      return false;
    }
    OrderListItem listItem = items.get(0);
    if (listItem.getIsNeedReceipt() == 1) {
      List<String> imageList = listItem.getImages();
      if (imageList == null || imageList.isEmpty()) {
        ToastUtils.showShortRes(R.string.upload_receipt_first);
        return false;
      }
    }
    return true;
  }

  /**
   * On success only a toast is shown and the screen stays open.
   */
  private void submitOrder() {
    UploadOrder uploadOrder = buildUploadOrder();
    OrderApi orderApi = ApiClient.create(OrderApi.class);
    orderApi.uploadOrder(uploadOrder)
        .compose(RxLifecycle.applySchedulers())
        .as(bindLifecycle())
        .subscribe(new ApiObserver<BaseBean>(this) {
          @Override
          protected void onError(ResponseException ex) {
            ToastUtils.showShort(ex.getMsg());
          }

          @Override
          protected void onSuccess(ApiResponse<BaseBean> res) {
            ToastUtils.showShortRes(R.string.upload_successfully);
          }
        });
  }

  private void onConfirmed(DialogInterface dialogInterface, int i) {
    submitConfirm();
  }

  private void confirmSubmit() {
    // The money text is the dialog message; the positive button leads to submitConfirm.
    DialogUtils.showMessageDialog(this, money, this::onConfirmed);
  }

  /**
   * Skips orders with status 40 and sends only orders that have images, e.g. statuses 10, 40, 10
   * with photos on the first only yield one ImageInfo; the image list is omitted when empty.
   */
  private void submitConfirm() {
    List<OrderConfirmReq.ImageInfo> orderList = new ArrayList<>();
    int n = items.size();
    for (int i = 0; i < n; i++) {
      OrderListItem item = items.get(i);
      if (item.getStatus() == 40) {
        continue;
      }
      OrderConfirmReq.ImageInfo imageInfo = new OrderConfirmReq.ImageInfo();
      imageInfo.setOrderId(item.getOrderId());

      List<String> imageList = item.getImages();
      // The first order's receipt rule is checked again here, and the whole submit stops if it
      // fails.
      if (i == 0) {
        if ((imageList == null || imageList.isEmpty()) && item.getIsNeedReceipt() == 1) {
          ToastUtils.showShortRes(R.string.upload_receipt_first);
          return;
        }
      }
      if (imageList != null && !imageList.isEmpty()) {
        imageInfo.setImages(imageList);
        orderList.add(imageInfo);
      }
    }
    OrderConfirmReq req = new OrderConfirmReq();
    req.setWaybillId(waybillId);
    if (!orderList.isEmpty()) {
      req.setImageList(orderList);
    }

    WaybillApi waybillApi = ApiClient.create(WaybillApi.class);
    waybillApi.confirmReceipt(req)
        .compose(RxLifecycle.applySchedulers())
        .as(bindLifecycle())
        .subscribe(new ApiObserver<BaseBean>() {
          @Override
          protected void onSuccess(ApiResponse<BaseBean> response) {
            ToastUtils.showShort("操作成功");

            // The launching intent is handed back as the result data before the screen closes.
            Intent data = getIntent();
            setResult(Activity.RESULT_OK, data);
            finish();
          }
        });
  }

  private void onClick(View view) {
    if (!ClickThrottle.isClickAllowed()) {
      return;
    }
    if (view == binding.header) {
      finish();
    } else if (view == binding.headerBnt) { // 提交
      if (hasRequiredReceipt()) {
        if (isConfirm) {
          confirmSubmit();
        } else {
          submitOrder();
        }
      }
    }
  }

  /**
   * The prefix carries the waybill and order ids separated by "-" so the picked photo can be
   * routed back to its order.
   */
  private void pickPhoto(String waybillId, String orderId) {
    PickPhotoActivity.start(this,
        new PickPhotoActivity.Options.Builder()
            .setType("receipt")
            .setPrefix(waybillId + "-" + orderId)
            .setCompress(true)
            .build(), 1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1) {
        String url = data.getStringExtra("data");
        LogUtils.logVerbose("url = " + url);

        String prefix = data.getStringExtra("prefix");
        // The order id is the second "-" part, e.g. prefix "W1-O2" gives "O2".
        if (!TextUtils.isEmpty(prefix) && prefix.contains("-")) {
          String orderId = prefix.split("-")[1];
          LogUtils.logVerbose("orderId = " + orderId);
          addImage(url, orderId);
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = RecyclerLayoutBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    Intent intent = getIntent();
    waybillId = intent.getStringExtra("waybill_id");
    money = intent.getStringExtra("money");
    // Defaults to the confirm flow when the flag is absent.
    isConfirm = intent.getBooleanExtra("extra_is_confirm", true);
    initViews();
    loadOrders(waybillId);
  }
}

/*
 * Two submit overloads share a name but take different paths. The Fragment overload builds an
 * UploadOrder from the OrderParam, adds the current location and posts it, then reports the
 * outcome through deliver. The Activity overload sends nothing itself and only passes the param's
 * fields on to the picture screen.
 */
package order;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.components.workbench.bean.AddOrderResult;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.order.OrderPictureModifyActivity;
import com.sytavio.driver.components.workbench.order.bean.OrderParam;
import com.sytavio.driver.components.workbench.order.bean.UploadOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api2.OrderApi;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;
import workbench.WorkbenchFragment;

/**
 * Submits an order the driver entered at a point. From the workbench (a fragment) the order is
 * added at once (scanned code, photo ...) and the outcome goes to the page's onActivityResult
 * under the request code: "data" true when it was added, the order's id in "order_id". From a
 * scan screen (an activity) the order already on the point opens on its picture screen, which
 * returns "order_id" once its pictures are uploaded.
 */
public class OrderSubmitHelper {

    public static void submit(final Fragment fragment, OrderParam param, final int requestCode) {
        UploadOrder order = new UploadOrder();
        order.setWaybillId(param.getWaybillId());
        order.setPointId(param.getPointId());
        order.setOrderId(param.getOrderId());
        order.setThirdPartyId(param.getThirdPartyId());
        // All pictures go under the order's type in one map entry; with no pictures the images
        // field stays unset.
        List<String> pics = param.getPicList();
        if (pics != null && !pics.isEmpty()) {
            List<OrderImage> images = new ArrayList<>();
            for (String url : pics) {
                images.add(new OrderImage(param.getOrderType(), url));
            }
            Map<Integer, List<OrderImage>> byType = new HashMap<>();
            byType.put(param.getOrderType(), images);
            order.setOrderImages(byType);
        }
        // Coordinates are sent as strings, and only when a location fix exists.
        AMapLocation location = WorkbenchFragment.getLocation();
        if (location != null) {
            order.setLongitude(String.valueOf(location.getLongitude()));
            order.setLatitude(String.valueOf(location.getLatitude()));
        }
        // The id reported back is the order id, or the third-party id when the order id is null;
        // it is captured before the asynchronous call.
        final String orderId = param.getOrderId() != null ? param.getOrderId() : param.getThirdPartyId();
        ApiClient.create(OrderApi.class).addOrder(order)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(fragment))
                .subscribe(new ApiObserver<AddOrderResult>(fragment.getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<AddOrderResult> response) {
                        deliver(fragment, requestCode, true, orderId);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                        // A failure still reports a result with data false, so an attached page
                        // always hears back.
                        deliver(fragment, requestCode, false, orderId);
                    }
                });
    }

    public static void submit(Activity activity, OrderParam param, int requestCode) {
        // The pictures are copied into an ArrayList for the picture screen; null stays null.
        ArrayList<String> pictures = param.getPicList() == null ? null : new ArrayList<>(param.getPicList());
        OrderPictureModifyActivity.start(activity, param.getWaybillId(), param.getOrderId(),
                param.getThirdPartyId(), pictures, requestCode);
    }

    private static void deliver(Fragment fragment, int requestCode, boolean added, String orderId) {
        // A fragment that is no longer attached gets no result.
        if (!fragment.isAdded()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", added);
        data.putExtra("order_id", orderId);
        // onActivityResult is called directly with RESULT_OK every time; success is carried by the
        // data extra, not by the result code.
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
    }
}

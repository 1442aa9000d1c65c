package cache;

import android.app.Activity;

import com.sytavio.driver.components.workbench.order.OrderPictureModifyActivity;
import com.sytavio.driver.components.workbench.order.bean.OrderParam;

import java.util.ArrayList;

/**
 * 提交订单：打开订单详情页补传订单图片，上传成功后以 "order_id" 返回给调用页
 */
public final class OrderSubmitHelper {

    private OrderSubmitHelper() {
    }

    public static void submit(Activity activity, OrderParam param, int requestCode) {
        ArrayList<String> pictures = param.getPicList() == null ? null : new ArrayList<>(param.getPicList());
        OrderPictureModifyActivity.start(activity, param.getWaybillId(), param.getOrderId(),
                param.getThirdPartyId(), pictures, requestCode);
    }
}

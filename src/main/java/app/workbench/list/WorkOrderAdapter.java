/*
 * Lists the orders of a work as rows showing a package or loose-goods label, the order id, and a
 * loaded status when the order has images. maxImages comes in through the constructor and is
 * passed to every holder, which hands it to WorkUtil.getImageUrlsByType along with the order's
 * images.
 */
package app.workbench.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.RelativeInfoBinding;
import app.picker.WorkUtil;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import java.util.List;

/**
 * 任务订单列表适配器。
 */
public class WorkOrderAdapter extends BaseRecyclerAdapter<OrderInWork, WorkOrderAdapter.OrderHolder> {

    private final int maxImages;

    public WorkOrderAdapter(Context context, int maxImages) {
        super(context);
        this.maxImages = maxImages;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeInfoBinding binding = RelativeInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderHolder(this, binding, maxImages);
    }

    static class OrderHolder extends BaseViewHolder<OrderInWork> {

        private final RelativeInfoBinding binding;
        private final int maxImages;

        private OrderHolder(BaseRecyclerAdapter<OrderInWork, OrderHolder> adapter, RelativeInfoBinding binding, int maxImages) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            this.maxImages = maxImages;
        }

        @Override
        public void bind(OrderInWork orderWork, int position) {
            super.bind(orderWork, position);
            // Package and loose orders differ only in their name label.
            if (orderWork.isPackage()) {
                binding.nameView.setText(R.string.package_);
            } else {
                binding.nameView.setText(R.string.loose_goods_name);
            }
            binding.codeView.setText(orderWork.getLogicalId());

            //有图片时显示状态
            List<String> images = WorkUtil.getImageUrlsByType(orderWork.getOrderImages(), maxImages);
            // Any returned image marks the row as loaded. Otherwise the text is cleared, so a
            // recycled row does not keep an earlier loaded label.
            if (!images.isEmpty()) {
                binding.statusView.setText(R.string.loaded);
            } else {
                binding.statusView.setText(null);
            }
        }

    }
}

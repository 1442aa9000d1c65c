/*
 * Shows rejected orders with their id, the rejection reason in orange and an editable photo grid
 * on each row. Picture add and remove events from any row go to the RejectedImageListener set
 * through setListener, carrying that row's order id. onCreateViewHolder inflates ReceiptPicBinding
 * and the holder fills it in bind.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.PhotoPickContract;

import com.sytavio.driver.components.workbench.order.bean.OrderListItem;

import app.binding.ReceiptPicBinding;

import app.util.ClickThrottle;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import com.sytavio.driver.R;

/**
 * 运单 Adapter
 */
public class RejectedOrderAdapter extends BaseRecyclerAdapter<OrderListItem, RejectedOrderAdapter.RejectedOrderViewHolder> {
    public interface RejectedImageListener {

        void onImageRemoved(@NonNull String orderId, @NonNull String imgUrl);

        void onImageAddClick(@NonNull String orderId);
    }

    /**
     * Read when a picture event fires, so it may be set after rows are bound. While it is null,
     * events are dropped.
     */
    private RejectedImageListener listener;

    public RejectedOrderAdapter(@NonNull Context context) {
        super(context);
    }

    public void setListener(RejectedImageListener listener) {
        this.listener = listener;
    }

    class RejectedOrderViewHolder extends BaseViewHolder<OrderListItem> {
        private final ReceiptPicBinding binding;

        @Override
        public void bind(final @NonNull OrderListItem item, final int position) {
            super.bind(item, position);
            // The third-party id is preferred; the internal id is used only when the third-party
            // one is empty.
            if (!TextUtils.isEmpty(item.getThirdPartyId())) {
                binding.labelText.setText(ResourceUtils.getString(R.string.order_id_format, item.getThirdPartyId()));
            } else if (!TextUtils.isEmpty(item.getOrderId())) {
                binding.labelText.setText(ResourceUtils.getString(R.string.order_id_format, item.getOrderId()));
            }
            // The reason text colour is set on every bind along with the text itself.
            binding.valueText.setTextColor(ResourceUtils.getColor(R.color.text_orange));
            binding.valueText.setText(item.getReason());

            // A null image list is treated as empty. Existing images are always cleared, so a
            // recycled row keeps none of the previous order's images.
            List<String> images = item.getImages();
            if (images == null) {
                images = new ArrayList<>();
            }
            // Every row here gets an editable picker; no maximum count is set in this method.
            binding.picView.configure(true, true);
            binding.picView.clearPics();
            if (!images.isEmpty()) {
                binding.picView.addPics(images);
            }
            // Listeners are replaced on every bind, so a recycled row reports the order now bound
            // to it. Adding is gated by ClickThrottle, removal is not.
            binding.picView.getAdapter()
                    .setOnAddClickListener(new PhotoPickContract.PhotoPickListener() {
                        @Override
                        public void onAddClick() {
                            if (!ClickThrottle.isClickAllowed()) {
                                return;
                            }
                            if (listener != null) {
                                listener.onImageAddClick(item.getOrderId());
                            }
                        }
                    });
            binding.picView.getAdapter()
                    .setOnRemoveListener(new PhotoPickContract.PhotoPickRemoveListener() {
                        @Override
                        public void onRemove(@Nullable String path) {
                            if (listener != null) {
                                listener.onImageRemoved(item.getOrderId(), path);
                            }
                        }
                    });
        }

        /**
         * Private: holders come only from onCreateViewHolder, which passes a freshly inflated
         * binding.
         */
        private RejectedOrderViewHolder(BaseRecyclerAdapter<OrderListItem, RejectedOrderViewHolder> adapter,
                                        ReceiptPicBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public RejectedOrderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ReceiptPicBinding
                binding = ReceiptPicBinding.inflate(inflater, parent, false);
        return new RejectedOrderViewHolder(this, binding);
    }
}

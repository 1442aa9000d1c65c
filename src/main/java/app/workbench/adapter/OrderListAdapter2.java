/*
 * Binds each order into a receipt-style row, filling in the time, the order id, a major/minor tag,
 * the load and unload addresses, a cargo/unit summary and extra-charge indicators from one
 * OrderListItem. Each section is hidden when its data is missing. Only the first row (position 0)
 * shows a photo picker. Its add and remove events go to the ImageActionListener set through
 * setListener, tagged with that row's order id. onCreateViewHolder inflates
 * ActivityAddReceiptBinding and hands it to the holder, which fills it in bind.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.PhotoPickContract;

import com.sytavio.driver.components.workbench.order.bean.DeliveryInfo;
import com.sytavio.driver.components.workbench.order.bean.ExtraCharge;
import com.sytavio.driver.components.workbench.order.bean.ExtraInfoBean;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;

import app.binding.ActivityAddReceiptBinding;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import com.sytavio.driver.R;

/**
 * 运单 Adapter
 */
public class OrderListAdapter2 extends BaseRecyclerAdapter<OrderListItem, OrderListAdapter2.OrderListViewHolder> {

    /**
     * Callbacks for the photo picker on the first row. Each carries the order id of the item bound
     * to that row when the event fires.
     */
    public interface ImageActionListener {
        void onImageRemoved(@NonNull String orderId, @NonNull String imgUrl);

        void onImageAddClick(@NonNull String orderId);
    }

    /**
     * Read when a picker event fires, not when the row is bound, so it can be set or replaced
     * after rows are on screen. While it is null, events are dropped.
     */
    private ImageActionListener listener;

    public OrderListAdapter2(@NonNull Context context) {
        super(context);
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    class OrderListViewHolder extends BaseViewHolder<OrderListItem> {
        private final ActivityAddReceiptBinding binding;

        /**
         * Builds one summary line for label3 from cargo types first and then units, and shows
         * label1 beside it. For cargo types A and B and units u1 and u2 the text is the cargo
         * prefix followed by "A,B  u1  u2". With units only it is "u1  u2", because the two-space
         * separator is added only when text already exists.
         */
        private void bindDeliveryInfo(@Nullable DeliveryInfo deliveryInfo) {
            // Both labels are hidden here and in the all-empty case below, so a recycled row never
            // shows an earlier order's summary.
            if (deliveryInfo == null) {
                binding.label3.setVisibility(View.GONE);
                binding.label1.setVisibility(View.GONE);
                return;
            }

            List<DeliveryInfo.UnitBean> units = deliveryInfo.getUnits();
            List<DeliveryInfo.CargoBean> cargoTypes = deliveryInfo.getCargoTypes();

            boolean unitsEmpty = units == null || units.isEmpty();
            boolean cargoTypesEmpty = cargoTypes == null || cargoTypes.isEmpty();

            if (unitsEmpty && cargoTypesEmpty) {
                binding.label3.setVisibility(View.GONE);
                binding.label1.setVisibility(View.GONE);
                return;
            }

            StringBuilder displayText = new StringBuilder();

            if (!cargoTypesEmpty) {
                displayText.append(ResourceUtils.getString(R.string.cargo_info_prefix));
                int cargoSize = cargoTypes.size();
                for (int i = 0; i < cargoSize; i++) {
                    displayText.append(cargoTypes.get(i).getCargoTypeDisplay());
                    // Commas go only between cargo names, never after the last one.
                    if (i < cargoSize - 1) {
                        displayText.append(",");
                    }
                }
            }

            if (!unitsEmpty) {
                int unitCount = units.size();
                for (int i = 0; i < unitCount; i++) {
                    if (displayText.length() > 0) {
                        displayText.append("  ");
                    }
                    displayText.append(units.get(i).toString());
                }
            }

            binding.label3.setText(displayText.toString());
            binding.label3.setVisibility(View.VISIBLE);
            binding.label1.setVisibility(View.VISIBLE);
        }

        /**
         * Shows one indicator for each handled charge type (210, 220, 240). The
         * countText/destinationDetail header is shown only when at least one indicator ends up
         * visible.
         */
        private void bindExtraCharges(@Nullable List<ExtraCharge> charges) {
            if (charges == null || charges.isEmpty()) {
                binding.countText.setVisibility(View.GONE);
                binding.destinationDetail.setVisibility(View.GONE);
                return;
            }
            
            // All three indicators start hidden, so types absent from the list stay hidden. If a
            // type appears more than once, the last entry in the list decides.
            binding.value6.setVisibility(View.GONE);
            binding.label2.setVisibility(View.GONE);
            binding.value5.setVisibility(View.GONE);
            for (ExtraCharge charge : charges) {
                int lctType = charge.getLctType();
                if (lctType == 210) {
                    ExtraInfoBean extraInfo = charge.getExtraInfo();
                    // The elevator/floor text needs both an open charge and its extra info. An
                    // open charge with no extra info stays hidden.
                    if (charge.isOpen() && extraInfo != null) {
                        String hasElevator = ResourceUtils.getString(extraInfo.haveElevator() ? R.string.elevator_yes : R.string.elevator_no);
                        binding.value6.setText(ResourceUtils.getString(R.string.elevator_floor_format, hasElevator, extraInfo.getFloor()));
                        binding.value6.setVisibility(View.VISIBLE);
                    } else {
                        binding.value6.setVisibility(View.GONE);
                    }
                } else if (lctType == 220) {
                    if (charge.isOpen()) {
                        binding.label2.setVisibility(View.VISIBLE);
                    } else {
                        binding.label2.setVisibility(View.GONE);
                    }
                } else if (lctType == 240) {
                    if (charge.isOpen()) {
                        binding.value5.setVisibility(View.VISIBLE);
                    } else {
                        binding.value5.setVisibility(View.GONE);
                    }
                }
            }
            // Decided from the indicators' final visibility, so the header follows whatever the
            // loop produced.
            if (binding.value6.getVisibility() == View.GONE && binding.label2.getVisibility() == View.GONE
                    && binding.value5.getVisibility() == View.GONE) {
                binding.countText.setVisibility(View.GONE);
                binding.destinationDetail.setVisibility(View.GONE);
            } else {
                binding.countText.setVisibility(View.VISIBLE);
                binding.destinationDetail.setVisibility(View.VISIBLE);
            }
        }

        private void bindOrderId(@NonNull OrderListItem item) {
            // A non-empty third-party id wins; otherwise the internal order id is shown.
            String orderId = !TextUtils.isEmpty(item.getThirdPartyId()) ? item.getThirdPartyId() : item.getOrderId();
            binding.label6.setText(ResourceUtils.getString(R.string.order_id_format, orderId));
        }

        @Override
        public void bind(final @NonNull OrderListItem item, final int position) {
            super.bind(item, position);

            String originCreateTime = item.getCreateTime();
            // Only a value of exactly 19 characters, the length of the yyyy-MM-dd HH:mm:ss
            // pattern, is reformatted to a month-day and hour:minute form. Anything else,
            // including null or empty, is shown unchanged.
            String formartCreateTime = !TextUtils.isEmpty(originCreateTime) && originCreateTime.length() == 19
                    ? DateUtils.formatDate(originCreateTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                    : originCreateTime;
            binding.value3.setText(formartCreateTime);
            bindOrderId(item);

            int isMajor = item.getIsMajor();
            // 100 and 200 pick the two tag texts; any other value hides the tag.
            if (isMajor == 100) {
                binding.receiptType.setText(R.string.order_major);
                binding.receiptType.setVisibility(View.VISIBLE);
            } else if (isMajor == 200) {
                binding.receiptType.setText(R.string.order_minor);
                binding.receiptType.setVisibility(View.VISIBLE);
            } else {
                binding.receiptType.setVisibility(View.GONE);
            }

            // Each address block is hidden when its text is empty, so its container never shows
            // without content.
            if (!TextUtils.isEmpty(item.getLoadAddress())) {
                binding.value1.setText(item.getLoadAddress());
                binding.layout2.setVisibility(View.VISIBLE);
            } else {
                binding.layout2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getUnloadAddress())) {
                binding.label4.setText(item.getUnloadAddress());
                binding.layout6.setVisibility(View.VISIBLE);
            } else {
                binding.layout6.setVisibility(View.GONE);
            }

            DeliveryInfo deliveryInfo = item.getDeliveryInfo();
            bindDeliveryInfo(deliveryInfo);

            binding.divider.setVisibility(View.VISIBLE);
            //图片
            final ArrayList<String> images = item.getImages();
            // Only the first row gets the picker. It is cleared before loading and capped at 20
            // pictures. Its listeners are set again on every bind, so events report the order now
            // bound to this row rather than one from before recycling.
            if (position == 0) {
                binding.picLayout.setVisibility(View.VISIBLE);
                binding.addPic.clearPics();
                binding.addPic.setMaxCount(20);
                if (images != null) {
                    binding.addPic.addPics(images);
                }
                binding.addPic.setVisibility(View.VISIBLE);
                binding.addPic.configure(true, true);
                binding.addPic.getAdapter()
                        .setOnAddClickListener(new PhotoPickContract.PhotoPickListener() {
                            @Override
                            public void onAddClick() {
                                // Returns without notifying when ClickThrottle reports the click
                                // as not allowed.
                                if (!ClickThrottle.isClickAllowed()) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onImageAddClick(item.getOrderId());
                                }
                            }
                        });
                binding.addPic.getAdapter()
                        .setOnRemoveListener(new PhotoPickContract.PhotoPickRemoveListener() {
                            @Override
                            public void onRemove(@org.jetbrains.annotations.Nullable String path) {
                                if (listener != null) {
                                    listener.onImageRemoved(item.getOrderId(), path);
                                }
                            }
                        });
            } else {
                // All rows after the first hide both the picker and its container.
                binding.addPic.setVisibility(View.GONE);
                binding.picLayout.setVisibility(View.GONE);
            }
            List<ExtraCharge> charges = item.getCharges();
            bindExtraCharges(charges);

        }

        /**
         * Private: rows are created only by the adapter's onCreateViewHolder, which passes a
         * freshly inflated binding.
         */
        private OrderListViewHolder(BaseRecyclerAdapter<OrderListItem, OrderListViewHolder> adapter,
                                    ActivityAddReceiptBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public OrderListViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ActivityAddReceiptBinding
                binding = ActivityAddReceiptBinding.inflate(inflater, parent, false);
        return new OrderListViewHolder(this, binding);
    }
}

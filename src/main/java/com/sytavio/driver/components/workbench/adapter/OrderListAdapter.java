/*
 * Shows a list of orders as cards, one OrderListItem per row, and reports taps on each card's edit
 * icon to a ModifyListener. onCreateViewHolder inflates item_history_order_layout for every row
 * and wraps it in an OrderViewHolder, whose @BindView fields are the ones
 * OrderListAdapter$OrderViewHolder_ViewBinding fills. bind sets text and visibility for each part
 * of the card from the item, and hands the order number, cargo and extra-charge sections to helper
 * methods. The holder is an inner class and reads the adapter's fromType and listener directly, so
 * both are fixed at construction and shared by all rows.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.order.bean.DeliveryInfo;
import com.sytavio.driver.components.workbench.order.bean.ExtraCharge;
import com.sytavio.driver.components.workbench.order.bean.ExtraInfoBean;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListItem, OrderListAdapter.OrderViewHolder> {
    /**
     * Chooses the rule bind uses for the edit icon: values 2 and 4 always hide it, 1 hides it for
     * two statuses, and any other value shows it only for rows needing a receipt at status 100.
     */
    private final int fromType;
    /**
     * May be null; onModifyClick checks it before calling.
     */
    private final ModifyListener listener;

    public OrderListAdapter(Context context, int fromType, ModifyListener listener) {
        super(context);
        this.listener = listener;
        this.fromType = fromType;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same layout; parent is passed only for layout params, and
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order_layout, parent, false);
        return new OrderViewHolder(this, view);
    }

    /**
     * Rows are recycled across items, so bind and its helpers set text and visibility in every
     * branch instead of relying on the layout defaults.
     */
    class OrderViewHolder extends BaseViewHolder<OrderListItem> {
        @BindView(R.id.tv_order_number)
        protected TextView tvOrderNumber;
        @BindView(R.id.tv_order_type)
        protected TextView tvOrderType;
        @BindView(R.id.tv_upload_time)
        protected TextView tvUploadTime;
        @BindView(R.id.tv_start_location)
        protected TextView tvStartLocation;
        @BindView(R.id.tv_end_location)
        protected TextView tvEndLocation;
        @BindView(R.id.label_cargo_count)
        protected TextView labelCargoCount;
        @BindView(R.id.tv_cargo_count)
        protected TextView tvCargoCount;
        @BindView(R.id.loadPointLayout)
        protected RelativeLayout loadPointLayout;
        @BindView(R.id.unloadPointLayout)
        protected RelativeLayout unloadPointLayout;
        @BindView(R.id.tv_order_status)
        protected TextView tvOrderStatus;
        @BindView(R.id.img_modify)
        protected ImageView imgModify;
        @BindView(R.id.viewDivider)
        protected View viewDivider;
        @BindView(R.id.images_layout)
        protected LinearLayout imagesLayout;
        @BindView(R.id.images_grid)
        protected AddReceiptPicView imagesGrid;
        @BindView(R.id.tvDeliveryCommand)
        protected TextView tvDeliveryCommand;
        @BindView(R.id.deliveryCommandLayout)
        protected LinearLayout deliveryCommandLayout;
        @BindView(R.id.tvUpstairs)
        protected TextView tvUpstairs;
        @BindView(R.id.tvSetup)
        protected TextView tvSetup;
        @BindView(R.id.tvUpperWall)
        protected TextView tvUpperWall;

        private OrderViewHolder(BaseRecyclerAdapter<OrderListItem, OrderViewHolder> adapter, View itemView) {
            super(adapter, itemView);
        }

        /**
         * Prefers the third-party id when it is non-empty and falls back to the order id; for
         * example, a third-party id of null and an order id of A1 puts A1 into the order_number
         * format.
         */
        private void showOrderNumber(OrderListItem item) {
            String number;
            if (!TextUtils.isEmpty(item.getThirdPartyId())) {
                number = item.getThirdPartyId();
            } else {
                number = item.getOrderId();
            }
            tvOrderNumber.setText(ResourceUtils.getFormattedString(R.string.order_number, number));
        }

        /**
         * Builds one line of text: the goods_name text, then cargo type names joined by commas,
         * then each unit's toString, with two spaces before each unit once the builder holds
         * anything. For cargo [A, B] and units [u1, u2], the result is the goods_name text
         * followed by "A,B  u1  u2"; with no cargo types it is "u1  u2". Label and value are both
         * hidden when info is null or both lists are null or empty.
         */
        private void showCargoInfo(DeliveryInfo info) {
            if (info == null) {
                tvCargoCount.setVisibility(View.GONE);
                labelCargoCount.setVisibility(View.GONE);
                return;
            }
            List<DeliveryInfo.UnitBean> units = info.getUnits();
            List<DeliveryInfo.CargoBean> cargoTypes = info.getCargoTypes();
            if ((units == null || units.isEmpty()) && (cargoTypes == null || cargoTypes.isEmpty())) {
                tvCargoCount.setVisibility(View.GONE);
                labelCargoCount.setVisibility(View.GONE);
                return;
            }
            StringBuilder builder = new StringBuilder();
            if (cargoTypes != null && !cargoTypes.isEmpty()) {
                builder.append(ResourceUtils.getString(R.string.goods_name));
                final int length = cargoTypes.size();
                for (int i = 0; i < length; i++) {
                    builder.append(cargoTypes.get(i).getCargoTypeDisplay());
                    if (i < length - 1) {
                        builder.append(",");
                    }
                }
            }
            if (units != null && !units.isEmpty()) {
                final int length = units.size();
                for (int i = 0; i < length; i++) {
                    if (builder.length() > 0) {
                        builder.append("  ");
                    }
                    builder.append(units.get(i).toString());
                }
            }
            tvCargoCount.setText(builder.toString());
            tvCargoCount.setVisibility(View.VISIBLE);
            labelCargoCount.setVisibility(View.VISIBLE);
        }

        /**
         * Resets the three extra-charge views to GONE, then walks the charges in order, so a later
         * entry of a type overrides an earlier one and unrecognised types change nothing. The
         * delivery-command title and container are shown only if at least one of the three ends up
         * visible. For example, [220 open, 240 closed] shows only tvSetup and the section, while
         * [240 closed] hides the whole section.
         */
        private void showExtraCharges(List<ExtraCharge> charges) {
            if (charges != null && !charges.isEmpty()) {
                // Without this reset, a recycled row would keep a child shown for the previous
                // item when the new list lacks that type.
                tvUpstairs.setVisibility(View.GONE);
                tvSetup.setVisibility(View.GONE);
                tvUpperWall.setVisibility(View.GONE);
                for (ExtraCharge charge : charges) {
                    int type = charge.getLctType();
                    if (type == 210) { // 上楼费
                        ExtraInfoBean info = charge.getExtraInfo();
                        // The upstairs text needs the extra info for the elevator choice and the
                        // floor, so an open charge without it is hidden like a closed one.
                        if (!charge.isOpen() || info == null) {
                            tvUpstairs.setVisibility(View.GONE);
                        } else {
                            String hasElevator = ResourceUtils.getString(info.haveElevator() ? R.string.workbench_stairs_with_elevator : R.string.workbench_stairs_no_elevator);
                            tvUpstairs.setText(ResourceUtils.getFormattedString(R.string.workbench_freight_model_upstairs_status, hasElevator, info.getFloor()));
                            tvUpstairs.setVisibility(View.VISIBLE);
                        }

                    } else if (type == 220) { // 安装拆卸
                        if (charge.isOpen()) {
                            tvSetup.setVisibility(View.VISIBLE);
                        } else {
                            tvSetup.setVisibility(View.GONE);
                        }
                    } else if (type == 240) { // 墙体打洞
                        if (charge.isOpen()) {
                            tvUpperWall.setVisibility(View.VISIBLE);
                        } else {
                            tvUpperWall.setVisibility(View.GONE);
                        }
                    }
                }
                if (tvUpstairs.getVisibility() == View.GONE &&
                        tvSetup.getVisibility() == View.GONE &&
                        tvUpperWall.getVisibility() == View.GONE) {
                    tvDeliveryCommand.setVisibility(View.GONE);
                    deliveryCommandLayout.setVisibility(View.GONE);
                } else {
                    tvDeliveryCommand.setVisibility(View.VISIBLE);
                    deliveryCommandLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no charges, the three children keep whatever state the last bind left, but
                // hiding their container here keeps them off screen.
                tvDeliveryCommand.setVisibility(View.GONE);
                deliveryCommandLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void bind(OrderListItem item) {
            // 显示上传时间
            String uploadTime = item.getCreateTime();
            // Only a 19-character value, the length of yyyy-MM-dd HH:mm:ss, is reformatted; null,
            // empty or differently sized values are shown unchanged.
            if (!TextUtils.isEmpty(uploadTime) && uploadTime.length() == 19) {
                uploadTime = DateUtils.convertFormat(uploadTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
            }
            tvUploadTime.setText(uploadTime);
            showOrderNumber(item);
            // 显示主运单或子运单标签
            int isMajor = item.getIsMajor();
            // An isMajor of 100 shows the master-order label and 200 shows the sub-order label;
            // any other value hides the tag.
            if (isMajor == 100) {
                tvOrderType.setText(R.string.workbench_master_order_name);
                tvOrderType.setVisibility(View.VISIBLE);
            } else if (isMajor == 200) {
                tvOrderType.setText(R.string.workbench_sub_order_name);
                tvOrderType.setVisibility(View.VISIBLE);
            } else {
                tvOrderType.setVisibility(View.GONE);
            }
            // Each address row is hidden as a whole when its address is empty, so no blank label
            // is left behind.
            if (!TextUtils.isEmpty(item.getLoadAddress())) {
                tvStartLocation.setText(item.getLoadAddress());
                loadPointLayout.setVisibility(View.VISIBLE);
            } else {
                loadPointLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getUnloadAddress())) {
                tvEndLocation.setText(item.getUnloadAddress());
                unloadPointLayout.setVisibility(View.VISIBLE);
            } else {
                unloadPointLayout.setVisibility(View.GONE);
            }
            showCargoInfo(item.getDeliveryInfo());
            // The listener is replaced on every bind so the lambda captures the item now shown,
            // not one from an earlier use of this recycled holder.
            imgModify.setOnClickListener(view -> onModifyClick(item, view));
            viewDivider.setVisibility(View.VISIBLE);
            // For example, fromType 3 with isNeedReceipt 1 and status 100 shows the icon, while
            // fromType 1 with status 140 hides it.
            if (fromType != 2 && fromType != 4) {
                if (fromType == 1) {
                    int status = item.getStatus();
                    if (status == 110 || status == 140) {
                        imgModify.setVisibility(View.GONE);
                    } else {
                        imgModify.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (item.getIsNeedReceipt() == 1 && item.getStatus() == 100) {
                        imgModify.setVisibility(View.VISIBLE);
                    } else {
                        imgModify.setVisibility(View.GONE);
                    }
                }
            } else {
                imgModify.setVisibility(View.GONE);
            }
            LogUtils.log("from = " + fromType);
            List<String> images = item.getImages();
            if (images != null && !images.isEmpty()) {
                imagesLayout.setVisibility(View.VISIBLE);
                // The grid is made read-only and cleared before the new images are added, so a
                // recycled holder starts from this item's images alone.
                imagesGrid.setEditable(false, false);
                imagesGrid.clearImages();
                imagesGrid.addImages(images);
                imagesGrid.setVisibility(View.VISIBLE);
            } else {
                imagesGrid.setVisibility(View.GONE);
                imagesLayout.setVisibility(View.GONE);
            }
            showExtraCharges(item.getCharges());
        }

        /**
         * Taps that ClickThrottle.isValidClick rejects never reach the listener.
         */
        private void onModifyClick(OrderListItem item, View view) {
            if (!ClickThrottle.isValidClick()) {
                return;
            }
            // listener may be null, in which case an accepted tap does nothing.
            if (listener != null) {
                listener.onModify(item);
            }
        }
    }

    /**
     * Implemented by the adapter's owner and passed once to the constructor; onModify receives the
     * row's item when the edit icon is tapped.
     */
    public interface ModifyListener {
        void onModify(OrderListItem item);
    }
}

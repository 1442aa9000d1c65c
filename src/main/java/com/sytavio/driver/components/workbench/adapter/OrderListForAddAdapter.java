/*
 * Shows orders as cards, and on one row shows an editable image grid whose add and delete actions
 * are reported to an ActionListener. onCreateViewHolder inflates item_image_add_order_layout for
 * each row. bind fills in the order number, time, type tag, addresses and cargo, then the
 * extra-charge lines, using the same rules as OrderListAdapter's holder. Only the row at adapter
 * position 1 shows the grid, loaded with the item's images and given a max count of 20; every
 * other row hides the image area. The callbacks read actionListener from the adapter at the moment
 * of each event, so setActionListener can be called after rows are bound.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import cc.PhotoPickContract;

public class OrderListForAddAdapter extends BaseRecyclerAdapter<OrderListItem, OrderListForAddAdapter.OrderViewHolder> {
    /**
     * Stays null until setActionListener is called; both grid callbacks skip the call while it is
     * null.
     */
    private ActionListener actionListener;

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout serves every viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_add_order_layout, parent, false);
        return new OrderViewHolder(this, view);
    }

    public OrderListForAddAdapter(Context context) {
        super(context);
    }

    /**
     * Can be called before or after binding, since the callbacks read this field on each event;
     * passing null silences them.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        /**
         * 点击添加图片
         */
        void onAddPicClick(String orderId);

        /**
         * 删除图片
         */
        void onPicDeleted(String orderId, String path);
    }

    /**
     * Rows are recycled, so bind sets visibility in every branch and registers the grid callbacks
     * again for the current item.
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
        @BindView(R.id.viewDivider)
        protected View viewDivider;
        @BindView(R.id.images_layout)
        protected LinearLayout imagesLayout;
        @BindView(R.id.layout_add_pic)
        protected AddReceiptPicView layoutAddPic;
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

        private OrderViewHolder(BaseRecyclerAdapter<OrderListItem, OrderViewHolder> adapter,
                                View itemView) {
            super(adapter, itemView);
        }

        /**
         * Uses the third-party id if it is non-empty and otherwise the order id, inside the
         * order_number format.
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
         * Label and value are both hidden when info is null or both lists are missing or empty.
         * Otherwise the text is the goods_name text with cargo names joined by commas, then each
         * unit's toString with two spaces before it once anything has been written. Cargo [A] with
         * units [u1] gives the goods_name text then "A  u1"; units [u1, u2] alone give "u1  u2".
         */
        private void showCargoInfo(DeliveryInfo info) {
            if (info == null) {
                tvCargoCount.setVisibility(View.GONE);
                labelCargoCount.setVisibility(View.GONE);
                return;
            }
            List<DeliveryInfo.UnitBean> units = info.getUnits();
            List<DeliveryInfo.CargoBean> cargoTypes = info.getCargoTypes();
            boolean unitListEmpty = false;
            if (units == null || units.isEmpty()) {
                unitListEmpty = true;
            }
            boolean cargoListEmpty = false;
            if (cargoTypes == null || cargoTypes.isEmpty()) {
                cargoListEmpty = true;
            }
            if (unitListEmpty && cargoListEmpty) {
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
         * Hides all three extra-charge views, then applies each charge in list order, so a later
         * entry of a type wins and unknown types are ignored; the section title and container
         * appear only when one of the three is left visible. For [210 open with extra info, 220
         * closed], only the upstairs line and the section are shown.
         */
        private void showExtraCharges(List<ExtraCharge> charges) {
            if (charges != null && !charges.isEmpty()) {
                tvUpstairs.setVisibility(View.GONE);
                tvSetup.setVisibility(View.GONE);
                tvUpperWall.setVisibility(View.GONE);
                for (ExtraCharge charge : charges) {
                    int type = charge.getLctType();
                    if (type == 210) { // 上楼费
                        ExtraInfoBean info = charge.getExtraInfo();
                        // The upstairs text needs the elevator choice and floor from the extra
                        // info, so missing info hides it even when the charge is open.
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
                // The three children are left as they were, but hiding their container keeps them
                // off screen.
                tvDeliveryCommand.setVisibility(View.GONE);
                deliveryCommandLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void bind(OrderListItem item) {
            // 显示上传时间
            String uploadTime = item.getCreateTime();
            // 19 is the length of yyyy-MM-dd HH:mm:ss; only a value of that size is reformatted,
            // and anything else is shown as stored.
            if (!TextUtils.isEmpty(uploadTime) && uploadTime.length() == 19) {
                uploadTime = DateUtils.convertFormat(uploadTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
            }
            tvUploadTime.setText(uploadTime);
            showOrderNumber(item);
            // 显示主运单或子运单标签
            int isMajor = item.getIsMajor();
            // 100 gets the master-order label, 200 the sub-order label, and anything else no tag.
            if (isMajor == 100) {
                tvOrderType.setText(R.string.workbench_master_order_name);
                tvOrderType.setVisibility(View.VISIBLE);
            } else if (isMajor == 200) {
                tvOrderType.setText(R.string.workbench_sub_order_name);
                tvOrderType.setVisibility(View.VISIBLE);
            } else {
                tvOrderType.setVisibility(View.GONE);
            }
            // An empty address hides the whole row, label included.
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
            viewDivider.setVisibility(View.VISIBLE);
            ArrayList<String> images = item.getImages();
            // Only position 1 gets the grid; for example, an item bound at position 0 or 2 has its
            // image area hidden even if it has images.
            if (getAdapterPosition() == 1) {
                imagesLayout.setVisibility(View.VISIBLE);
                // Clearing before adding keeps a recycled holder from showing the previous item's
                // images; a null image list leaves the grid empty but still shown.
                layoutAddPic.clearImages();
                layoutAddPic.setMaxCount(20);
                if (images != null) {
                    layoutAddPic.addImages(images);
                }
                layoutAddPic.setVisibility(View.VISIBLE);
                layoutAddPic.setEditable(true, true);
                // Both listeners are set anew on each bind so they report the order id of the item
                // now in this row, not of one bound earlier.
                layoutAddPic.getAdapter().setOnAddClickListener(new PhotoPickContract.PhotoPickListener() {
                    @Override
                    public void onAddClick() {
                        // Add taps pass through ClickThrottle.isValidClick; deletes are not filtered.
                        if (!ClickThrottle.isValidClick()) {
                            return;
                        }
                        if (actionListener != null) {
                            actionListener.onAddPicClick(item.getOrderId());
                        }
                    }
                });
                layoutAddPic.getAdapter().setOnRemoveListener(new PhotoPickContract.PhotoPickRemoveListener() {
                    @Override
                    public void onRemove(String path) {
                        // path is whatever the grid passes for the removed image, and it goes to
                        // the listener together with the order id.
                        if (actionListener != null) {
                            actionListener.onPicDeleted(item.getOrderId(), path);
                        }
                    }
                });
            } else {
                layoutAddPic.setVisibility(View.GONE);
                imagesLayout.setVisibility(View.GONE);
            }
            // Extra charges are applied to every row, whether or not it shows the grid.
            showExtraCharges(item.getCharges());
        }
    }
}

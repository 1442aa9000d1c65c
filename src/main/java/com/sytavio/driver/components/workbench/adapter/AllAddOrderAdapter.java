/*
 * Shows the points of one work order as RecyclerView rows and turns taps on them into listener
 * calls. setWork stores the order, works out which row may be acted on, and passes the points to
 * the base adapter. Each holder's bind then fills the status and time text, picks the primary
 * button's label and operation code from the point's type and status, and greys out rows that are
 * not enabled. Taps on the primary button, the distance icon and the modify-receipt button share
 * one click listener. The distance tap starts navigation directly, and the other two reach
 * OrderOperationListener through an operation code.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.Work;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.LogUtils;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.picker.WorkUtil;

import app.map.util.NaviLauncher;
import analytics.AnalyticsHelper;
import text.DelayTextFormatter;

/**
 * The four fields below are set together by setWork and read by every bind, so setWork must run
 * before any row is bound.
 */
public class AllAddOrderAdapter extends BaseRecyclerAdapter<DistributionSite, AllAddOrderAdapter.AllOrderViewHolder> {
    private Work work;
    /**
     * Taken from WorkUtil.canSkipStevedoring. When true, bind enables rows by operatePoint instead
     * of by completion.
     */
    private boolean operateMode;
    /**
     * True when the points list is null or empty or its first point's type is not 10. In the
     * default mode it decides whether rows after the first can be enabled.
     */
    private boolean isFirstPointPending;
    /**
     * Index from WorkUtil.getFirstPendingPointIndex. In operate mode a negative value enables
     * every row; otherwise only the row at this index is enabled.
     */
    private int operatePoint;
    /**
     * May be null, in which case dispatchOperation drops every operation.
     */
    private final OrderOperationListener listener;

    public AllAddOrderAdapter(Context context, OrderOperationListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public AllOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        return new AllOrderViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_order_list_item2, parent, false));
    }

    /**
     * work must not be null, since its points are read at once. For example, point types [10, 20]
     * make isFirstPointPending false, while [20, 10] make it true.
     */
    public void setWork(Work work) {
        this.work = work;
        operatePoint = WorkUtil.getFirstPendingPointIndex(work);
        operateMode = WorkUtil.canSkipStevedoring(work);
        List<DistributionSite> points = work.getPoints();
        isFirstPointPending = points == null || points.isEmpty() || points.get(0).getType() != 10;
        setData(points);
    }

    class AllOrderViewHolder extends BaseViewHolder<DistributionSite> {
        @BindColor(R.color.accent_color)
        protected int accentColor;
        @BindColor(R.color.text_info)
        protected int grayColor;
        @BindView(R.id.type_icon)
        protected ImageView typeIv;
        @BindView(R.id.status)
        protected TextView statusTv;
        @BindView(R.id.time)
        protected TextView timeTv;
        @BindView(R.id.destination_address)
        protected TextView destinationAddressTv;
        @BindView(R.id.distance)
        protected ImageView distanceIv;
        @BindView(R.id.layout_operation)
        protected LinearLayout operationLayout;
        @BindView(R.id.btn_modify_receipt)
        protected TextView btnModifyReceipt;
        @BindView(R.id.btn_no_need_dispatch)
        protected TextView btnNoNeedDispatch;
        @BindView(R.id.btn_distribuition_layout)
        protected ViewGroup buttonLayout;
        @BindView(R.id.btn_distribuition_primary)
        protected Button primaryBtn;

        /**
         * One listener serves all three buttons, and onViewClick tells them apart by view id.
         */
        private View.OnClickListener clickListener = v -> onViewClick(v);

        /**
         * primaryBtn, distanceIv and btnModifyReceipt are used right after super, so they must
         * already be bound when super returns. btnNoNeedDispatch gets no listener here.
         */
        public AllOrderViewHolder(BaseRecyclerAdapter<DistributionSite, AllOrderViewHolder> adapter, View itemView) {
            super(adapter, itemView);
            primaryBtn.setOnClickListener(clickListener);
            distanceIv.setOnClickListener(clickListener);
            btnModifyReceipt.setOnClickListener(clickListener);
        }

        private void onViewClick(View v) {
            // Clicks go ahead only when ClickThrottle.isFastClick() returns true; otherwise they are
            // dropped.
            if (!ClickThrottle.isFastClick()) return;
            
            switch (v.getId()) {
                case R.id.btn_distribuition_primary:
                    // The button's tag is the operation code set during bind, and itemView's tag
                    // is read as the row position. If either is missing, the tap is ignored.
                    Integer operation = (Integer) v.getTag();
                    Integer position = (Integer) itemView.getTag();
                    if (operation == null || position == null) return;
                    dispatchOperation(operation, AllAddOrderAdapter.this.getItem(position));
                    break;
                case R.id.distance:
                    // Records an analytics event, then starts navigation to the site's latitude
                    // and longitude strings with its address as the label.
                    position = (Integer) itemView.getTag();
                    DistributionSite site = AllAddOrderAdapter.this.getItem(position);
                    String latitude = site.getLatitude();
                    String longitude = site.getLongitude();
                    AnalyticsHelper.onEvent(AllAddOrderAdapter.this.context, "nave", "add_order");
                    NaviLauncher.navigate(latitude, longitude, site.getAddress());
                    break;
                case R.id.btn_modify_receipt:
                    position = (Integer) itemView.getTag();
                    if (position == null) return;
                    // Code 7 routes to onModifyReceiptClick in dispatchOperation.
                    dispatchOperation(7, AllAddOrderAdapter.this.getItem(position));
                    break;
            }
        }

        // The operation code comes from the primary button's tag; 7 stands for the modify-receipt button.
        private void dispatchOperation(int operation, DistributionSite site) {
            if (listener == null) return;
            // Any code other than 2, 4, 6 or 7 is ignored.
            switch (operation) {
                case 7:
                    listener.onModifyReceiptClick(site);
                    break;
                case 6:
                    listener.onConfirmClick(site);
                    break;
                case 2:
                    listener.onFaceRecognitionClick(site);
                    break;
                case 4:
                    listener.onArriveClick(site);
                    break;
            }
        }

        @Override
        public void bind(DistributionSite item) {
            destinationAddressTv.setText(item.getAddress());
            // Holders are recycled, so the receipt and no-need-dispatch buttons are hidden again
            // before the bind methods decide on them.
            btnModifyReceipt.setVisibility(View.GONE);
            btnNoNeedDispatch.setVisibility(View.GONE);
            // The status text is filled first. The type branch then sets the icon, the button
            // label, the tag and visibility.
            bindStatusText(item);

            if (item.getType() == 10) {
                bindStartOperation(item);
            } else if (item.getType() == 20) {
                bindDispatchOperation(item);
            } else {
                bindDefaultOperation(item);
            }

            // Must follow the type branch, because it reads the two button visibilities that the
            // branch has just set.
            updateOperationLayout();

            int position = getAdapterPosition();
            // In operate mode with operatePoint 2, only the row at position 2 is enabled. With
            // operatePoint -1, every row is enabled.
            if (operateMode) {
                LogUtils.d("operatePoint = " + operatePoint);
                LogUtils.d("operatePoint position = " + position);
                if (operatePoint < 0) {
                    applyEnabledState(true, item.getType());
                } else {
                    applyEnabledState(position == operatePoint, item.getType());
                }
            } else {
                // In the default mode the first row is enabled unless WorkUtil reports it
                // completed. A later row also needs isFirstPointPending, so a list that starts
                // with a type-10 point disables every row after the first.
                if (position == 0) {
                    applyEnabledState(!WorkUtil.isPointCompleted(item), item.getType());
                } else {
                    applyEnabledState(isFirstPointPending && !WorkUtil.isPointCompleted(item), item.getType());
                }
            }
        }

        private void updateOperationLayout() {
            // The container is hidden only when both inner buttons are GONE; if either one is
            // VISIBLE, it is shown.
            if (btnModifyReceipt.getVisibility() == View.GONE && btnNoNeedDispatch.getVisibility() == View.GONE) {
                operationLayout.setVisibility(View.GONE);
            } else {
                operationLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Handles type-10 points. Status 10 offers face recognition (tag 2) and status 20 offers
         * arrival (tag 4). Status 40 shows the no-need-dispatch note. Status 30 shows the receipt
         * button only when getIsNeedReceipt() is 1. Any other status hides the primary button.
         */
        private void bindStartOperation(DistributionSite item) {
            int status = item.getStatus();
            typeIv.setImageResource(R.drawable.icon_go2);

            switch (status) {
                case 10:
                    // The appeal is read from the shared work, not from the point. When it reports
                    // an exception, its examine-status text goes into the button label.
                    FaceRecognitionAppealDetail appeal = work.getFaceRecognitionAppeal();
                    if (appeal != null && appeal.isExistException()) {
                        primaryBtn.setText(ResourceUtils.getString(R.string.home_go_to_face_recognition, appeal.getExamineStatusDisplay()));
                    } else {
                        primaryBtn.setText(R.string.home_go_to_face_recognition_init);
                    }
                    primaryBtn.setTag(2);
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    primaryBtn.setText(R.string.order_start_arrive);
                    primaryBtn.setTag(4);
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                case 40:
                    btnNoNeedDispatch.setVisibility(View.VISIBLE);
                    btnNoNeedDispatch.setText(R.string.order_no_need_dispatch_tip);
                    btnModifyReceipt.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    break;
                case 30:
                    if (item.getIsNeedReceipt() == 1) {
                        btnModifyReceipt.setVisibility(View.VISIBLE);
                    }
                    buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    buttonLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Follows the same pattern as bindStartOperation for type-20 points, except that status 15
         * is grouped with 10 and no appeal is checked.
         */
        private void bindDispatchOperation(DistributionSite item) {
            int status = item.getStatus();
            typeIv.setImageResource(R.drawable.icon_triangle);
            switch (status) {
                case 10:
                case 15:
                    primaryBtn.setText(R.string.order_dispatch_face_recognition);
                    primaryBtn.setTag(2);
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    primaryBtn.setText(R.string.order_dispatch_arrive);
                    primaryBtn.setTag(4);
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                case 40:
                    btnNoNeedDispatch.setVisibility(View.VISIBLE);
                    btnNoNeedDispatch.setText(R.string.order_no_need_dispatch_tip);
                    btnModifyReceipt.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    break;
                case 30:
                    if (item.getIsNeedReceipt() == 1) {
                        btnModifyReceipt.setVisibility(View.VISIBLE);
                    }
                    buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    buttonLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * For any other type, only statuses 10 and 15 show the arrive button (tag 4). The layout
         * is made visible first and hidden again for every other status.
         */
        private void bindDefaultOperation(DistributionSite item) {
            typeIv.setImageResource(R.drawable.icon_heart);
            buttonLayout.setVisibility(View.VISIBLE);
            int status = item.getStatus();
            if (status == 10 || status == 15) {
                primaryBtn.setText(R.string.order_arrive);
                primaryBtn.setTag(4);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Runs after the bind*Operation methods, so its icon replaces the one they set. A disabled
         * row gets the gray address color, the disabled icon variant and a primary button that
         * cannot be tapped.
         */
        private void applyEnabledState(boolean enabled, int type) {
            destinationAddressTv.setTextColor(ResourceUtils.getColor(enabled ? R.color.text_primary : R.color.text_info));
            switch (type) {
                case 10:
                    typeIv.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_go2 : R.drawable.icon_go3));
                    break;
                case 20:
                    typeIv.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_triangle : R.drawable.icon_triangle_disable));
                    break;
                default:
                    typeIv.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_heart : R.drawable.icon_heart_disable));
                    break;
            }
            primaryBtn.setEnabled(enabled);
        }

        /**
         * Resets the time line on every bind. The status text starts as getStatusDisplay() and is
         * replaced only for statuses 10 and 15.
         */
        private void bindStatusText(DistributionSite site) {
            int status = site.getStatus();
            statusTv.setText(site.getStatusDisplay());
            timeTv.setText(null);
            boolean startEnabled = status == 15 || status == 10;
            // Time text uses the accent color only for statuses 10 and 15, and gray for every
            // other status.
            timeTv.setTextColor(startEnabled ? accentColor : grayColor);

            String checkInTime = site.getCheckInTime();
            String timeStr = "";
            if (!TextUtils.isEmpty(checkInTime)) {
                // Keeps only hour and minute, so a check-in time ending in 08:30:00 becomes
                // "08:30". An empty check-in time leaves timeStr empty.
                timeStr = DateUtils.convert(checkInTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            }

            switch (status) {
                case 10:
                    // Status 10 splits on point type. Type 10 uses the start-apply-delay string,
                    // and other types use the dispatch-delay string, each passing its own label to
                    // DelayTextFormatter. The time line is filled only when a check-in time
                    // exists.
                    if(site.getType() == 10){
                        statusTv.setText(ResourceUtils.getString(R.string.home_waiting_for_start_apply_delay, timeStr));
                        if (!TextUtils.isEmpty(checkInTime)) {
                            timeTv.setText(DelayTextFormatter.format(checkInTime, "已迟到"));
                        }
                    } else {
                        statusTv.setText(ResourceUtils.getString(R.string.home_waiting_for_dispatch_delay, timeStr));
                        if (!TextUtils.isEmpty(checkInTime)) {
                            timeTv.setText(DelayTextFormatter.format(checkInTime, "已超时"));
                        }
                    }
                    break;
                case 15:
                    statusTv.setText(ResourceUtils.getString(R.string.home_waiting_for_dispatch_delay, timeStr));
                    if (!TextUtils.isEmpty(checkInTime)) {
                        timeTv.setText(DelayTextFormatter.format(checkInTime, "已迟到"));
                    }
                    break;
                case 20:
                    // Status 20 shows the arrival time, and status 30 shows both the arrival and
                    // finish times. Status 40 and any other status keep only getStatusDisplay()
                    // and an empty time line.
                    timeTv.setText(ResourceUtils.getString(R.string.home_waiting_for_dispatch_arrive, DateUtils.format(site.getArrivedTime())));
                    break;
                case 30:
                    timeTv.setText(ResourceUtils.getString(R.string.order_arrive_and_delivery_operation_finish_time, DateUtils.format(site.getArrivedTime()), DateUtils.format(site.getFinishedTime())));
                    break;
            }
        }
    }

    /**
     * Each method receives the row's DistributionSite. dispatchOperation maps code 2 to face
     * recognition, 4 to arrive, 6 to confirm and 7 to modify receipt.
     */
    public interface OrderOperationListener {
        void onFaceRecognitionClick(DistributionSite site);
        void onArriveClick(DistributionSite site);
        void onConfirmClick(DistributionSite site);
        void onModifyReceiptClick(DistributionSite site);
    }
}

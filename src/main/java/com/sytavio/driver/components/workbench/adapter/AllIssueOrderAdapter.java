/*
 * Shows the distribution points of one waybill as rows, each with its status text, an expandable
 * nested list of orders, contact links and action buttons. `bindWork` loads a waybill, resets the
 * per-waybill state when the waybill id changes, decides which rows may be operated, and hands the
 * points to the base adapter. While a row binds, it writes an action code into each button's tag;
 * a click reads that tag back and `dispatchAction` routes it to `OrderActionListener`. The rows
 * share adapter state: the set of expanded point ids, the last acted-on site and the operable
 * position. A data observer rebinds the whole list every 60 seconds while polling is on.
 */
package com.sytavio.driver.components.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import app.workbench.adapter.OrderInWorkAdapter;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;

import app.map.util.NaviLauncher;
import analytics.AnalyticsHelper;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import text.DelayTextFormatter;

import app.picker.WorkUtil;

/**
 * @description 所有点位Adapter
 */
public class AllIssueOrderAdapter extends BaseRecyclerAdapter<DistributionSite, AllIssueOrderAdapter.AllIssueOrderViewHolder> {
    /**
     * May be null; in that case `dispatchAction` ignores every action and records nothing.
     */
    private final OrderActionListener listener;
    /**
     * A single instance is kept so that `removeCallbacks` can cancel the refresh that is already
     * queued before a new one is posted.
     */
    private final Runnable refreshRunnable = this::notifyDataSetChanged;
    /**
     * Reacts only to full `onChanged` notifications, not to the item-range notifications sent by
     * `notifyItemChanged`. Each full change cancels the queued refresh and, while polling, queues
     * another one 60000 ms later. The refresh's own `notifyDataSetChanged` lands here again, so
     * polling keeps rebinding the list about once a minute until `isPolling` is false.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
            if (isPolling) {
                AppUtils.getMainHandler().postDelayed(refreshRunnable, 60000);
            }
        }
    };
    /**
     * Index from `WorkUtil.getFirstPendingPointIndex`; in operate mode a negative value enables
     * every row.
     */
    private int operatePosition;
    /**
     * Selects which enabling rule `bind` applies.
     */
    private boolean isOperateMode;
    /**
     * Outside operate mode, decides whether rows after the first may be enabled.
     */
    private boolean shouldHighlightNext;
    /**
     * Expanded rows are tracked by point id rather than position. Entries are cleared only when a
     * different waybill is bound.
     */
    private final List<String> expandedPointIds = new ArrayList<>();
    /**
     * Cleared together with the expanded ids whenever a different waybill is bound.
     */
    private final List<String> pendingPointIds = new ArrayList<>();
    private boolean isPolling = false;
    private Work work = null;
    /**
     * The site of the last dispatched action. `bindWork` compares its stored status with the fresh
     * data to detect that the action took effect.
     */
    private DistributionSite selectedSite = null;
    /**
     * One pool is shared by the nested order lists of every row, so their item views can be reused
     * across rows.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();


    public AllIssueOrderAdapter(Context context, OrderActionListener listener) {
        super(context);
        this.listener = listener;
        // Registered at construction so that the polling schedule follows every full data change
        // from the start.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * 点位操作
     */
    private void dispatchAction(int type, DistributionSite site) {
        if (listener == null) {
            return;
        }
        // Recorded before the callback runs, so the next `bindWork` can react when this site's
        // status changes.
        selectedSite = site;
        // Codes come from the button tags set by the per-type binders: 2 arrive, 3 receipt, 4
        // depart, 5 finish. Any other value is ignored, although the site is still recorded.
        switch (type) {
            case 2: {
                listener.onArrive(site);
                break;
            }
            case 3: {
                listener.onReceipt(site);
                break;
            }
            case 4: {
                listener.onDepart(site);
                break;
            }
            case 5: {
                listener.onFinish(site);
                break;
            }
        }
    }

    public void addPendingPointId(String pointId) {
        // A point id that is already present is not added a second time.
        if (!pendingPointIds.contains(pointId)) {
            pendingPointIds.add(pointId);
        }
    }

    @Override
    public AllIssueOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_issue_list, parent, false);
        return new AllIssueOrderViewHolder(this, itemView, viewPool);
    }

    /**
     * 是否开启轮询
     */
    public void setPolling(boolean polling) {
        // Turning polling off does not cancel a queued refresh. That refresh still fires once, and
        // its change notification then schedules nothing more.
        isPolling = polling;
        if (polling) {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置运单信息
     */
    public void bindWork(Work work) {
        // Binding a waybill always turns polling on, whatever `setPolling` set before.
        isPolling = true;
        operatePosition = WorkUtil.getFirstPendingPointIndex(work);
        // A waybill counts as new when none was bound yet or the ids differ (`TextUtils.equals`
        // tolerates null ids). Only then are the expansions, pending ids and selection reset.
        boolean existNewWork = this.work == null
                || !TextUtils.equals(this.work.getWaybillId(), work.getWaybillId());
        if (existNewWork) {
            expandedPointIds.clear();
            pendingPointIds.clear();
            selectedSite = null;
        }
        this.work = work;
        final List<DistributionSite> points = work.getPoints();
        // Looks for the acted-on site whose status differs from the stored one. When found, the
        // selection is cleared and the row is expanded on status 20 or collapsed on status 30.
        // Example: arrive is tapped on point P at status 10, and the next waybill has P at 20, so
        // P's order list opens automatically.
        for (DistributionSite point : points) {
            if (selectedSite != null
                    && TextUtils.equals(point.getPointId(), selectedSite.getPointId())
                    && point.getStatus() != selectedSite.getStatus()) {
                selectedSite = null;
                if (point.getStatus() == 20) {
                    expandedPointIds.add(point.getPointId());
                } else if (point.getStatus() == 30) {
                    expandedPointIds.remove(point.getPointId());
                }
            }
        }
        operatePosition = WorkUtil.getFirstPendingPointIndex(work);
        // Recomputed after the loop, together with the operable index, from the waybill just
        // stored.
        isOperateMode = WorkUtil.canSkipStevedoring(work);
        // Example: if the first point has type 10, this is false, so outside operate mode only row
        // 0 can be enabled. An empty list or any other first type makes it true.
        shouldHighlightNext = points.isEmpty() || points.get(0).getType() != 10;
        setData(points);
    }


    /**
     * An inner, non-static class, so it reads and changes the adapter's shared state and calls its
     * `dispatchAction`, `getItem` and notify methods directly.
     */
    class AllIssueOrderViewHolder extends BaseViewHolder<DistributionSite> {
        @BindView(R.id.type_iv)
        protected ImageView typeIv;
        @BindView(R.id.status_tv)
        protected TextView statusTv;
        @BindView(R.id.time_tv)
        protected TextView timeTv;
        @BindView(R.id.destination_address_tv)
        protected TextView destinationAddressTv;
        @BindView(R.id.destination_address_layout)
        protected LinearLayout destinationAddressLayout;
        @BindView(R.id.distance_iv)
        protected ImageView distanceIv;
        @BindView(R.id.contacts_tv)
        protected TextView contactsTv;
        @BindView(R.id.second_contacts_tv)
        protected TextView secondContactsTv;
        @BindView(R.id.order_cont_tv)
        protected CheckedTextView orderCountTv;
        @BindView(R.id.mRecyclerView)
        protected RecyclerView mRecyclerView;
        @BindView(R.id.button_layout)
        protected ViewGroup buttonLayout;
        @BindView(R.id.primarybtn)
        protected Button primaryBtn;
        @BindView(R.id.secondarybtn)
        protected Button secondaryBtn;
        @BindColor(R.color.colorAccent)
        protected int accentColor;
        @BindColor(R.color.font_color_gray)
        protected int grayColor;
        private final OrderInWorkAdapter orderListAdapter;

        /**
         * One listener serves every clickable child; `handleClick` tells them apart by view id.
         */
        private View.OnClickListener clickListener = view -> handleClick(view);

        public AllIssueOrderViewHolder(BaseRecyclerAdapter<DistributionSite, AllIssueOrderViewHolder> adapter, View itemView, RecyclerView.RecycledViewPool viewPool) {
            super(adapter, itemView);
            // Each row gets its own nested adapter but draws item views from the shared pool.
            orderListAdapter = new OrderInWorkAdapter(AllIssueOrderAdapter.this.context);
            mRecyclerView.setRecycledViewPool(viewPool);
            // Nested scrolling is off so that the inner list does not scroll apart from the outer
            // list.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(orderListAdapter);

            // 绑定监听器
            contactsTv.setOnClickListener(clickListener);
            secondContactsTv.setOnClickListener(clickListener);
            orderCountTv.setOnClickListener(clickListener);
            primaryBtn.setOnClickListener(clickListener);
            secondaryBtn.setOnClickListener(clickListener);
            distanceIv.setOnClickListener(clickListener);
        }

        /**
         * True only if every order status is 100, 110, 140 or 70. An empty list yields true. The
         * list must not be null, because the for-each loop iterates it directly.
         */
        private boolean allOrdersReady(DistributionSite site) {
            for (OrderInWork order : site.getOrderList()) {
                final int status = order.getStatus();
                LogUtils.d(order.getOrderId() + "--status == " + status);
                if (status != 100
                        && status != 110 &&
                        status != 140 &&
                        status != 70) {
                    return false;
                }
            }
            return true;
        }


        private void handleClick(View view) {
            // The click is handled only when the throttle returns true; otherwise it is dropped.
            if (!ClickThrottle.isFastDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.contacts_tv:
                case R.id.second_contacts_tv:
                    // The number is read from the tapped view's tag; a missing or empty tag places
                    // no call.
                    String phone = (String) view.getTag();
                    if (!TextUtils.isEmpty(phone)) {
                        SystemUtils.callPhone(phone);
                    }
                    break;
                case R.id.distance_iv:
                    // Relies on the item view's tag holding this row's position as an `Integer`.
                    Integer position = (Integer) itemView.getTag();
                    DistributionSite site = getItem(position);
                    String latitude = site.getLatitude();
                    String longitude = site.getLongitude();
                    AnalyticsHelper.onEvent(AllIssueOrderAdapter.this.context, "nave", "issue_order");

                    NaviLauncher.navigate(latitude, longitude, site.getAddress());
                    break;
                case R.id.order_cont_tv:
                    // A local variable read from the tag that `bindOrderList` sets, distinct from
                    // the adapter field of the same name. Toggling the id and rebinding only this
                    // row avoids a full change, so the polling timer is not reset.
                    Integer operatePosition = (Integer) view.getTag();
                    if (operatePosition != null) {
                        final DistributionSite clickedItem = getItem(operatePosition);
                        final String pointId = clickedItem.getPointId();
                        if (expandedPointIds.contains(pointId)) {
                            expandedPointIds.remove(pointId);
                        } else {
                            expandedPointIds.add(pointId);
                        }
                        notifyItemChanged(operatePosition);
                    }
                    break;
                case R.id.primarybtn:
                case R.id.secondarybtn:
                    // The action code comes from the button tag set by the per-type binder. A
                    // missing code or position ends the click without dispatching.
                    final Integer opType = (Integer) view.getTag();
                    final Integer actionPosition = (Integer) itemView.getTag();
                    if (opType == null || actionPosition == null) {
                        return;
                    }
                    final DistributionSite targetSite = getItem(actionPosition);
                    dispatchAction(opType, targetSite);
                    break;
            }
        }

        /**
         * 设置其他类型的点位数据
         */
        private void bindOtherType(DistributionSite site) {
            // 设置类型图片
            typeIv.setImageResource(R.drawable.ic_dest_mark);
            // Other-type points show no contacts and offer only depart (code 4) at status 10 or
            // 15; for any other status the button row is hidden.
            contactsTv.setVisibility(View.GONE);
            secondContactsTv.setVisibility(View.GONE);
            secondaryBtn.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            switch (site.getStatus()) {
                case 10:
                case 15:
                    primaryBtn.setText(R.string.departured);
                    primaryBtn.setTag(4);
                    break;
                default:
                    buttonLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * 设置装货类型点位数据
         */
        private void bindPickupType(DistributionSite site) {
            // 设置类型图片
            typeIv.setImageResource(R.drawable.ic_loading_mark);
            // Both contact views are hidden first, so only those handed data below receive
            // content.
            contactsTv.setVisibility(View.GONE);
            secondContactsTv.setVisibility(View.GONE);

            // Takes the first two distinct, non-empty receiver phones in list order. Example:
            // phones A, A, "", B, C fill the first view with A and the second with B, and the loop
            // stops before C.
            final List<OrderInWork> orderList = site.getOrderList();
            if (orderList != null && !orderList.isEmpty()) {
                final TextView[] textViews = new TextView[]{
                        contactsTv, secondContactsTv
                };
                final List<String> numbers = new ArrayList<>();
                for (OrderInWork orderInWork : orderList) {
                    final String phone = orderInWork.getReceivePhone();
                    if (TextUtils.isEmpty(phone) || numbers.contains(phone)) {
                        continue;
                    }
                    final int index = numbers.size();
                    final TextView textView = textViews[index];
                    WorkUtil.bindOptionalText(textView, orderInWork.getReceiveName(), phone);
                    numbers.add(phone);
                    if (numbers.size() == 2) {
                        break;
                    }
                }
            }
            secondaryBtn.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            final int status = site.getStatus();
            // Status 10 or 15 offers arrive (code 2). At status 20, depart (code 4) is offered
            // when all orders are ready; otherwise the loaded button sends code 5, which reaches
            // `onFinish`. Any other status hides the buttons.
            switch (status) {
                case 10:
                case 15:
                    primaryBtn.setText(R.string.arrived);
                    primaryBtn.setTag(2);
                    break;
                case 20:
                    if (allOrdersReady(site)) {
                        primaryBtn.setText(R.string.load_depart);
                        primaryBtn.setTag(4);
                    } else {
                        primaryBtn.setText(R.string.loaded);
                        primaryBtn.setTag(5);
                    }
                    break;
                default:
                    buttonLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * 设置其他状态
         */
        private void applyState(boolean enabled, int type) {
            // The address and the order count use the same color choice. The icon follows the
            // point type (10 delivery, 20 loading, otherwise destination), in a grey variant when
            // disabled.
            int color = enabled
                    ? R.color.colorPrimary
                    : R.color.font_color_gray;
            destinationAddressTv.setTextColor(ResourceUtils.getColor(color));
            color = !enabled
                    ? R.color.font_color_gray
                    : R.color.colorPrimary;
            orderCountTv.setTextColor(ResourceUtils.getColor(color));
            if (type == 10) {
                final int resourceId = enabled
                        ? R.drawable.ic_delivery_mark
                        : R.drawable.ic_delivery_grey_mark;
                typeIv.setImageDrawable(ResourceUtils.getDrawable(resourceId));
            } else if (type == 20) {
                final int resourceId = enabled
                        ? R.drawable.ic_loading_mark
                        : R.drawable.ic_loading_grey_mark;
                typeIv.setImageDrawable(ResourceUtils.getDrawable(resourceId));
            } else {
                final int resourceId = enabled
                        ? R.drawable.ic_dest_mark
                        : R.drawable.ic_dest_grey_mark;
                typeIv.setImageDrawable(ResourceUtils.getDrawable(resourceId));
            }
            // `bind` calls this before the per-type binder, so that binder's own enabling and icon
            // calls take precedence.
            primaryBtn.setEnabled(enabled);
            secondaryBtn.setEnabled(enabled);
        }


        /**
         * 绑定订单集合
         */
        private void bindOrderList(DistributionSite site) {
            // The count stays 0 when the order list is null or empty.
            int totalCount = 0;
            final List<OrderInWork> orderList = site.getOrderList();
            if (orderList != null && !orderList.isEmpty()) {
                totalCount = orderList.size();
            }
            final String pointId = site.getPointId();
            final boolean isExpanded = expandedPointIds.contains(pointId);
            orderCountTv.setChecked(isExpanded);
            // The current position is stored so that a tap on the count can find and rebind this
            // row.
            orderCountTv.setTag(getAdapterPosition());
            if (isExpanded) {
                // Expanded and collapsed rows use different string resources, both formatted with
                // the order count.
                orderCountTv.setText(ResourceUtils.getString(R.string.order_count, totalCount));
            } else {
                orderCountTv.setText(ResourceUtils.getString(R.string.order_count_expand, totalCount));
            }
            // The nested adapter gets the site's order list as is, even when it is null or empty.
            orderListAdapter.setData(site.getOrderList());
            mRecyclerView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            LogUtils.d("mExpandedIds == " + mRecyclerView.getVisibility());
        }

        /**
         * 设置配送类型的点位数据
         */
        private void bindDispatchType(DistributionSite site) {
            int status = site.getStatus();
            // 设置类型图片
            typeIv.setImageResource(R.drawable.ic_delivery_mark);
            // Dispatch points show one contact built from the dispatch name and phone.
            WorkUtil.bindOptionalText(contactsTv, site.getDispatchName(), site.getDispatchPhone());
            secondContactsTv.setVisibility(View.GONE);
            switch (status) {
                case 10:
                    // Reads the bound waybill, so rows must not bind before `bindWork` has run.
                    // When an appeal with an exception exists, its review status is shown on the
                    // sign-in button.
                    FaceRecognitionAppealDetail detail = work.getFaceRecognitionAppeal();
                    if (detail != null && detail.isExistException()) {
                        String text = ResourceUtils.getString(R.string.sign_in_appeal, detail.getExamineStatusDisplay());
                        primaryBtn.setText(text);
                    } else {
                        primaryBtn.setText(R.string.sign_in);
                    }
                    primaryBtn.setTag(2);
                    secondaryBtn.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    // At status 20 the primary button always sends depart (code 4).
                    primaryBtn.setTag(4);
                    // 如果是签收模式
                    if (site.getIsNeedReceipt() == 2) {
                        if (allOrdersReady(site)) {
                            primaryBtn.setEnabled(true);
                        } else {
                            primaryBtn.setEnabled(false);
                        }
                        LogUtils.d("primaryBtn --11 " + primaryBtn.isEnabled() + ":" + site.getPointId());
                        primaryBtn.setText(R.string.scan_and_depart);
                        secondaryBtn.setVisibility(View.VISIBLE);
                        secondaryBtn.setText(R.string.receipt_unscan);
                        secondaryBtn.setTag(3);
                    } else {
                        primaryBtn.setText(R.string.signed_depart);
                        secondaryBtn.setVisibility(View.GONE);
                    }
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    buttonLayout.setVisibility(View.GONE);
                    break;
            }

        }

        /**
         * Starts from the site's status display and an empty time text. Status 10 and 15 use the
         * accent color, every other status grey.
         */
        private void bindStatusText(DistributionSite site) {
            final int status = site.getStatus();
            statusTv.setText(site.getStatusDisplay());
            timeTv.setText(null);
            boolean isDelayed = status == 15 || status == 10;
            timeTv.setTextColor(isDelayed ? accentColor : grayColor);

            final String originateTime = site.getCheckInTime(); // 签到时间
            final String checkInTime;
            if (TextUtils.isEmpty(originateTime)) {
                checkInTime = "";
            } else {
                // Converts from "yyyy-MM-dd HH:mm:ss", keeping only hour and minute. An empty
                // source time gives an empty label and no delay text.
                checkInTime = DateUtils.convert(originateTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            }
            switch (status) {
                case 10:
                    // Type 10 points at status 10 use the sign-in label with the "已迟到" delay
                    // suffix. Other types use the check-in label with "已超时".
                    if (site.getType() == 10) {
                        statusTv.setText(ResourceUtils.getString(R.string.sign_in_time, checkInTime));
                        if (!TextUtils.isEmpty(originateTime)) {
                            timeTv.setText(DelayTextFormatter.formatDelay(originateTime, "已迟到"));
                        }
                    } else {
                        statusTv.setText(ResourceUtils.getString(R.string.checkin_time, checkInTime));
                        if (!TextUtils.isEmpty(originateTime)) {
                            timeTv.setText(DelayTextFormatter.formatDelay(originateTime, "已超时"));
                        }
                    }
                    break;
                case 15:
                    statusTv.setText(ResourceUtils.getString(R.string.checkin_time, checkInTime));
                    if (!TextUtils.isEmpty(originateTime)) {
                        timeTv.setText(DelayTextFormatter.formatDelay(originateTime, "已迟到"));
                    }
                    break;
                case 20:
                    // Status 20 shows the arrival time. Status 30 shows both the arrival and the
                    // finish time. Any other status keeps only the status display.
                    timeTv.setText(ResourceUtils.getString(R.string.arrived_time, DateUtils.format(site.getArrivedTime())));
                    break;
                case 30:
                    final String arrivedTime = DateUtils.format(site.getArrivedTime());
                    final String finishedTime = DateUtils.format(site.getFinishedTime());
                    timeTv.setText(ResourceUtils.getString(R.string.sign_in_depart_time, arrivedTime, finishedTime));
                    break;

            }
        }


        @Override
        public void bind(DistributionSite site) {
            destinationAddressTv.setText(site.getAddress());
            // A long press copies the address and returns false, so the event is reported as not
            // consumed.
            destinationAddressLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ToastUtils.showShort(R.string.copy_address);
                    AppUtils.copyText("address", site.getAddress());
                    return false;
                }
            });
            // Status and order-list binding run before the enabling rule and the per-type binder,
            // so those later steps may override their visibility and enabled state.
            bindStatusText(site);
            bindOrderList(site);
            int currentPosition = getAdapterPosition();
            // In operate mode, a negative operable index enables all rows; otherwise only that row
            // is enabled. Outside operate mode, row 0 is enabled unless its point is completed,
            // and later rows also need `shouldHighlightNext`.
            if (isOperateMode) {
                LogUtils.d("operatePoint = " + operatePosition);
                LogUtils.d("operatePoint position = " + currentPosition);
                if (operatePosition < 0) {
                    // 让所有点位可操作
                    applyState(true, site.getType());
                } else {
                    boolean enabled = currentPosition == operatePosition;
                    applyState(enabled, site.getType());
                }
            } else {
                if (currentPosition == 0) {
                    applyState(!WorkUtil.isPointCompleted(site), site.getType());
                } else {
                    boolean enabled = shouldHighlightNext && !WorkUtil.isPointCompleted(site);
                    applyState(enabled, site.getType());
                }
            }
            // Points of types other than 10 and 20 hide the order count and the nested list,
            // overriding what `bindOrderList` set.
            if (site.getType() == 10) {
                bindDispatchType(site);
                orderCountTv.setVisibility(View.VISIBLE);
            } else if (site.getType() == 20) {
                bindPickupType(site);
                orderCountTv.setVisibility(View.VISIBLE);
            } else {
                bindOtherType(site);
                orderCountTv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
            LogUtils.d("primaryBtn -- " + primaryBtn.isEnabled() + ":" + site.getPointId());
        }
    }

    /**
     * Receives the tapped site; the only caller is `dispatchAction`, and only for codes 2 to 5.
     */
    public interface OrderActionListener {
        /**
         * 到达/签到点位操作
         */
        void onArrive(DistributionSite site);

        /**
         * 驶离/离开点位操作
         */
        void onDepart(DistributionSite site);

        /**
         * 签收点位操作
         */
        void onReceipt(DistributionSite site);

        /**
         * 完成点位操作
         */
        void onFinish(DistributionSite site);
    }
}

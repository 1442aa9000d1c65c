/*
 * Feeds a RecyclerView with the points of one waybill, each row showing status and timing text,
 * address, contacts, a collapsible list of the point's orders and up to two action buttons.
 * setWork loads the waybill, resets or carries over which points are expanded, and computes the
 * enabling rule. Each row's bind fills its views and applies the enabled state last. Button
 * presses carry an action code in the button tag and go through dispatchSiteAction to the
 * listener. While auto refresh is on, each full data change schedules another full rebind a minute
 * later.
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

import analytics.AnalyticsHelper;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import butterknife.BindColor;
import butterknife.BindView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;

import java.util.ArrayList;
import java.util.List;

import app.map.util.NaviLauncher;

import app.workbench.adapter.OrderInWorkAdapter;

import app.picker.WorkUtil;

import text.DelayTextFormatter;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

public class AllOrderAdapter extends BaseRecyclerAdapter<DistributionSite, AllOrderAdapter.AllOrderViewHolder> {

    /**
     * May be null; then button presses do nothing and no point is remembered.
     */
    private final OnSiteActionListener listener;
    /**
     * Kept as one instance so the observer can cancel a pending run with removeCallbacks before
     * scheduling it again.
     */
    private final Runnable refreshRunnable = this::notifyDataSetChanged;
    /**
     * Index from WorkUtil.getFirstPendingPointIndex; when operating, only the row at this adapter
     * position is enabled, and a negative value enables every row.
     */
    private int operatePosition;
    /**
     * Result of WorkUtil.canSkipStevedoring for the current work; chooses which enabling rule bind
     * uses.
     */
    private boolean operating;
    /**
     * True when the work has no points or its first point's type is not 10; when not operating,
     * rows after the first can be enabled only while this is true.
     */
    private boolean firstPointPending;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // notifyDataSetChanged reaches this observer, and refreshRunnable itself calls
            // notifyDataSetChanged, so while autoRefresh stays true the list rebinds every 60
            // seconds; removing first keeps at most one run queued. After autoRefresh turns false,
            // a run already queued still fires once and queues no other. Item-level calls such as
            // notifyItemChanged don't reach onChanged, so toggling a row does not restart the
            // timer.
            AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
            if (autoRefresh) {
                AppUtils.getMainHandler().postDelayed(refreshRunnable, 60 * 1000L);
            }
        }
    };
    /**
     * Point ids whose order list is shown; kept across setWork calls for the same waybill and read
     * by bindOrders on every bind.
     */
    private final List<String> expandedPointIds = new ArrayList<>();
    private boolean autoRefresh = false;
    private Work work = null;
    /**
     * One pool shared by every row's nested order list, so inner item views can be reused across
     * rows.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Point last acted on through dispatchSiteAction; setWork compares its status with the fresh
     * data to expand or collapse that point.
     */
    private DistributionSite selectedSite = null;

    public AllOrderAdapter(Context context, OnSiteActionListener listener) {
        super(context);
        this.listener = listener;
        // Registered on itself so every full data change passes through the refresh scheduling in
        // dataObserver.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Action codes come from the button tags set while binding: 2 goes to onPrimaryAction, 4 to
     * onStatusAction and 7 to onSecondaryAction; any other code only records the point.
     */
    private void dispatchSiteAction(int action, DistributionSite site) {
        if (listener == null) return;
        selectedSite = site;
        switch (action) {
            case 2:
                listener.onPrimaryAction(site);
                break;
            case 4:
                listener.onStatusAction(site);
                break;
            case 7:
                listener.onSecondaryAction(site);
                break;
        }
    }

    @Override
    public AllOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_order, parent, false);
        return new AllOrderViewHolder(this, root, viewPool);
    }

    /**
     * Turning it on forces a full rebind, which starts the one-minute cycle in dataObserver;
     * turning it off only stops the next rescheduling.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sets autoRefresh directly, so unlike setAutoRefresh it makes no notifyDataSetChanged call of
     * its own.
     */
    public void setWork(Work work) {
        this.autoRefresh = true;
        this.operatePosition = WorkUtil.getFirstPendingPointIndex(work);
        // 换了运单时清除点位的展开状态
        if (this.work == null || !TextUtils.equals(this.work.getWaybillId(), work.getWaybillId())) {
            // selectedSite is cleared as well, so a point from the previous waybill cannot trigger
            // the status-change handling below.
            this.expandedPointIds.clear();
            this.selectedSite = null;
        }
        this.work = work;
        List<DistributionSite> source = work.getPoints();
        for (DistributionSite site : source) {
            // Only the remembered point whose status changed since it was acted on is handled, and
            // it is forgotten afterwards. For example, pressing arrive on a point with status 10
            // stores it; if the next work lists that point with status 20 its orders expand, and
            // with status 30 they collapse.
            if (selectedSite != null
                    && TextUtils.equals(site.getPointId(), selectedSite.getPointId())
                    && site.getStatus() != selectedSite.getStatus()) {
                selectedSite = null;
                if (site.getStatus() == 20) {
                    expandedPointIds.add(site.getPointId());
                } else if (site.getStatus() == 30) {
                    expandedPointIds.remove(site.getPointId());
                }
            }
        }
        // 计算操作中节点
        this.operatePosition = WorkUtil.getFirstPendingPointIndex(work);
        this.operating = WorkUtil.canSkipStevedoring(work);
        // For example, a first point of type 10 makes this false, so when not operating every row
        // after position 0 renders disabled.
        this.firstPointPending = source.isEmpty() || source.get(0).getType() != 10;
        setData(source);
    }

    /**
     * Receives the point whose action button was pressed; which method runs depends on the code in
     * that button's tag.
     */
    public interface OnSiteActionListener {
        void onPrimaryAction(DistributionSite site);

        void onStatusAction(DistributionSite site);

        void onSecondaryAction(DistributionSite site);
    }

    /**
     * Non-static so its binding reads the adapter's expanded ids, work and enabling flags
     * directly.
     */
    class AllOrderViewHolder extends BaseViewHolder<DistributionSite> {
        @BindColor(R.color.accent_color)
        protected int accentColor;
        @BindColor(R.color.text_info)
        protected int grayColor;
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
        @BindView(R.id.order_count_tv)
        protected CheckedTextView orderCountTv;
        @BindView(R.id.recycler_view)
        protected RecyclerView mRecyclerView;
        @BindView(R.id.button_layout)
        protected ViewGroup buttonLayout;
        @BindView(R.id.primary_btn)
        protected Button primaryBtn;
        @BindView(R.id.secondary_btn)
        protected Button secondaryBtn;
        private final OrderInWorkAdapter orderAdapter;
        private final View.OnClickListener clickListener;

        /**
         * One click listener serves every clickable child and branches on view id. Each holder's
         * nested list gets its own adapter but shares the adapter-wide pool, and nested scrolling
         * is off so the inner list does not scroll on its own inside the outer list.
         */
        public AllOrderViewHolder(BaseRecyclerAdapter<DistributionSite, AllOrderViewHolder> adapter, View itemView, RecyclerView.RecycledViewPool viewPool) {
            super(adapter, itemView);
            this.clickListener = this::handleClick;
            this.orderAdapter = new OrderInWorkAdapter(AllOrderAdapter.this.context);
            mRecyclerView.setRecycledViewPool(viewPool);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(orderAdapter);
            contactsTv.setOnClickListener(clickListener);
            secondContactsTv.setOnClickListener(clickListener);
            orderCountTv.setOnClickListener(clickListener);
            primaryBtn.setOnClickListener(clickListener);
            secondaryBtn.setOnClickListener(clickListener);
            distanceIv.setOnClickListener(clickListener);
        }

        /**
         * Shows a toast and copies the bound point's address to the clipboard; returning false
         * leaves the long click unconsumed.
         */
        private static boolean onAddressLongClick(DistributionSite site, View v) {
            ToastUtils.show(R.string.address_copied);
            AppUtils.copyToClipboard("address", site.getAddress());
            return false;
        }

        /**
         * Clicks that ClickThrottle.isValidClick rejects are dropped before any action.
         */
        private void handleClick(View v) {
            if (!ClickThrottle.isValidClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.primary_btn:
                case R.id.secondary_btn:
                    // The button tag holds the action code written by the bind methods and the row
                    // tag holds its position; both must be present before dispatching.
                    Integer action = (Integer) v.getTag();
                    Integer position = (Integer) itemView.getTag();
                    if (action != null && position != null) {
                        DistributionSite distributionSite = getItem(position);
                        dispatchSiteAction(action, distributionSite);
                    }
                    break;
                case R.id.distance_iv:
                    // Position again comes from the row tag; the point's latitude and longitude
                    // strings and its address go to the navigation launcher after the analytics
                    // event.
                    Integer navPosition = (Integer) itemView.getTag();
                    DistributionSite navSite = getItem(navPosition);
                    String lat = navSite.getLatitude();
                    String lng = navSite.getLongitude();
                    //统计打点-导航
                    AnalyticsHelper.onEvent(AllOrderAdapter.this.context, "nave", "driver_upload");
                    NaviLauncher.navigate(lat, lng, navSite.getAddress());
                    break;
                case R.id.second_contacts_tv:
                case R.id.contacts_tv:
                    // The contact view's tag is read as the phone number; an empty or missing
                    // number places no call.
                    String phone = (String) v.getTag();
                    if (!TextUtils.isEmpty(phone)) SystemUtils.call(phone);
                    break;
                case R.id.order_count_tv:
                    // The position stored by bindOrders selects the point whose id is toggled in
                    // expandedPointIds, then only this row is rebound to show or hide its orders.
                    Integer expandPosition = (Integer) v.getTag();
                    if (expandPosition != null) {
                        DistributionSite site = getItem(expandPosition);
                        String pointId = site.getPointId();
                        if (expandedPointIds.contains(pointId)) {
                            expandedPointIds.remove(pointId);
                        } else {
                            expandedPointIds.add(pointId);
                        }
                        notifyItemChanged(expandPosition);
                    }
                    break;
            }
        }

        /**
         * Points whose type is neither 10 nor 20 get no contacts and no secondary button, and a
         * start button with action 4 only while status is 10 or 15.
         */
        private void bindOtherSite(DistributionSite site) {
            typeIv.setImageResource(R.drawable.icon_site_other);
            contactsTv.setVisibility(View.GONE);
            secondContactsTv.setVisibility(View.GONE);
            secondaryBtn.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            int status = site.getStatus();
            if (status == 10 || status == 15) {
                primaryBtn.setText(R.string.site_action_start);
                primaryBtn.setTag(4);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Contact views are reset first so that, when fewer phones are found, a recycled row keeps
         * none from another point.
         */
        private void bindSecondarySite(DistributionSite site) {
            typeIv.setImageResource(R.drawable.icon_site_delivery);
            contactsTv.setVisibility(View.GONE);
            secondContactsTv.setVisibility(View.GONE);
            secondaryBtn.setVisibility(View.GONE);
            List<OrderInWork> orders = site.getOrderList();
            if (orders != null && !orders.isEmpty()) {
                // Fills contactsTv and then secondContactsTv with the first two distinct non-empty
                // receiver phones; phones.size() indexes the view array, and the break at two
                // keeps it in range. For example, phones A, A, B, C fill A and B and stop.
                TextView[] views = {contactsTv, secondContactsTv};
                List<String> phones = new ArrayList<>();
                for (OrderInWork orderInWork : orders) {
                    String number = orderInWork.getReceivePhone();
                    if (!TextUtils.isEmpty(number) && !phones.contains(number)) {
                        WorkUtil.bindOptionalText(views[phones.size()], orderInWork.getReceiveName(), number);
                        phones.add(number);
                        if (phones.size() == 2) {
                            break;
                        }
                    }
                }
            }
            buttonLayout.setVisibility(View.VISIBLE);
            // Status 10 or 15 offers arrive with action 2; status 20 adds the secondary button
            // with action 7 beside finish with action 4; any other status hides the button row.
            switch (site.getStatus()) {
                case 10:
                case 15:
                    primaryBtn.setText(R.string.site_action_arrive);
                    primaryBtn.setTag(2);
                    break;
                case 20:
                    secondaryBtn.setVisibility(View.VISIBLE);
                    secondaryBtn.setText(R.string.receipt_unscan);
                    secondaryBtn.setTag(7);
                    primaryBtn.setText(R.string.site_action_finish);
                    primaryBtn.setTag(4);
                    break;
                default:
                    buttonLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Enabled rows get blue address and count text and the colored icon for their type;
         * disabled rows get info-colored text, the gray icon and both buttons disabled. It runs
         * last in bind, so its icon replaces the one the type-specific binding set.
         */
        private void applyState(boolean enabled, int type) {
            destinationAddressTv.setTextColor(ResourceUtils.getColor(enabled ? R.color.text_blue : R.color.text_info));
            orderCountTv.setTextColor(ResourceUtils.getColor(enabled ? R.color.text_blue : R.color.text_info));
            if (type == 10) {
                typeIv.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_site_dispatch : R.drawable.icon_site_dispatch_gray));
            } else if (type == 20) {
                typeIv.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_site_delivery : R.drawable.icon_site_delivery_gray));
            } else {
                typeIv.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_site_other : R.drawable.icon_site_other_gray));
            }
            primaryBtn.setEnabled(enabled);
            secondaryBtn.setEnabled(enabled);
        }

        private void bindOrders(DistributionSite site) {
            List<OrderInWork> orders = site.getOrderList();
            // A null or empty order list shows 0 in the label.
            int count = orders == null || orders.isEmpty() ? 0 : orders.size();
            boolean expanded = expandedPointIds.contains(site.getPointId());
            orderCountTv.setVisibility(View.VISIBLE);
            orderCountTv.setChecked(expanded);
            // handleClick reads this position back to find the point to toggle.
            orderCountTv.setTag(getAdapterPosition());
            if (expanded) {
                orderCountTv.setText(ResourceUtils.getString(R.string.title_points_action_close, count));
            } else {
                orderCountTv.setText(ResourceUtils.getString(R.string.title_points_action_expand, count));
            }
            orderAdapter.setData(site.getOrderList());
            mRecyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }

        /**
         * Type 10 points show the dispatch name and phone on the first contact line. Status 10
         * reads the face recognition appeal from work, so setWork must have run first; when an
         * exception exists, the label includes its examine status. Status 10 offers action 2,
         * status 20 offers action 4, and any other status hides the buttons.
         */
        private void bindDispatchSite(DistributionSite site) {
            int status = site.getStatus();
            typeIv.setImageResource(R.drawable.icon_site_dispatch);
            WorkUtil.bindOptionalText(contactsTv, site.getDispatchName(), site.getDispatchPhone());
            secondContactsTv.setVisibility(View.GONE);
            switch (status) {
                case 10:
                    FaceRecognitionAppealDetail detail = work.getFaceRecognitionAppeal();
                    if (detail != null && detail.isExistException()) {
                        primaryBtn.setText(ResourceUtils.getString(R.string.site_action_face_appeal, detail.getExamineStatusDisplay()));
                    } else {
                        primaryBtn.setText(R.string.site_action_face_arrive);
                    }
                    primaryBtn.setTag(2);
                    secondaryBtn.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    primaryBtn.setText(R.string.site_action_complete);
                    primaryBtn.setTag(4);
                    secondaryBtn.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    buttonLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * The time line is cleared first and takes the accent color only for statuses 10 and 15.
         * The check-in time is reformatted to hours and minutes, so a value ending in 14:30:00
         * becomes 14:30; an empty one leaves the deadline blank.
         */
        private void bindStatus(DistributionSite site) {
            int status = site.getStatus();
            statusTv.setText(site.getStatusDisplay());
            timeTv.setText(null);
            boolean over = status == 15 || status == 10;
            timeTv.setTextColor(over ? accentColor : grayColor);
            String overTime = site.getCheckInTime();
            String overText = TextUtils.isEmpty(overTime) ? "" : DateUtils.convertFormat(overTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            // Status 30 shows arrived and finished times; 10 shows a check-in deadline for type 10
            // and an arrival deadline otherwise, each with its own delay label; 15 shows an
            // arrival deadline; 20 shows the arrived time. Any other status keeps only the status
            // text and an empty time line.
            switch (status) {
                case 30:
                    String arrivedTime = DateUtils.formatTime(site.getArrivedTime());
                    String finishedTime = DateUtils.formatTime(site.getFinishedTime());
                    timeTv.setText(ResourceUtils.getString(R.string.site_arrived_finished_time, arrivedTime, finishedTime));
                    break;
                case 10:
                    if (site.getType() == 10) {
                        statusTv.setText(ResourceUtils.getString(R.string.site_checkin_deadline, overText));
                        if (!TextUtils.isEmpty(overTime)) {
                            timeTv.setText(DelayTextFormatter.format(overTime, "已迟到"));
                        }
                    } else {
                        statusTv.setText(ResourceUtils.getString(R.string.site_arrive_deadline, overText));
                        if (!TextUtils.isEmpty(overTime)) {
                            timeTv.setText(DelayTextFormatter.format(overTime, "已超时"));
                        }
                    }
                    break;
                case 15:
                    statusTv.setText(ResourceUtils.getString(R.string.site_arrive_deadline, overText));
                    if (!TextUtils.isEmpty(overTime)) {
                        timeTv.setText(DelayTextFormatter.format(overTime, "已迟到"));
                    }
                    break;
                case 20:
                    timeTv.setText(ResourceUtils.getString(R.string.site_arrived_time, DateUtils.formatTime(site.getArrivedTime())));
                    break;
            }
        }

        @Override
        public void bind(DistributionSite site) {
            // The long-click listener is set again on every bind so it copies the address of the
            // point now bound to this row.
            destinationAddressTv.setText(site.getAddress());
            destinationAddressLayout.setOnLongClickListener(view -> onAddressLongClick(site, view));
            bindStatus(site);
            bindOrders(site);
            if (site.getType() == 10) {
                bindDispatchSite(site);
            } else if (site.getType() == 20) {
                bindSecondarySite(site);
            } else {
                // These types hide the order toggle and list that bindOrders has just shown.
                bindOtherSite(site);
                orderCountTv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
            // While operating with a known operate index, only that row is enabled; a negative
            // index enables every row. Otherwise the first row follows WorkUtil.isDisabled, and
            // later rows also need firstPointPending.
            int position = getAdapterPosition();
            // For example, operating with operatePosition 2 enables only row 2. When not operating
            // and firstPointPending is false, only row 0 can be enabled, and only while its point
            // isn't completed.
            if (operating) {
                LogUtils.debug("operatePoint = " + operatePosition);
                LogUtils.debug("operatePoint position = " + position);
                if (operatePosition < 0) {
                    applyState(true, site.getType());
                } else {
                    boolean enable = position == operatePosition;
                    applyState(enable, site.getType());
                }
            } else {
                if (position == 0) {
                    applyState(!WorkUtil.isPointCompleted(site), site.getType());
                } else {
                    applyState(firstPointPending && !WorkUtil.isPointCompleted(site), site.getType());
                }
            }
        }
    }
}

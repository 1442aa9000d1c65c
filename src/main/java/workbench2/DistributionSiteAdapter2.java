/*
 * Shows the stops of the current Work as a list of cards, each with an address, time and status
 * text, action buttons and an expandable nested list of orders. setCurrentWork loads the points,
 * resets expansion and point selection when the waybill id changes, and computes operatePosition,
 * hasOperatingWork and canOperate, which bindAt then reads to decide which cards are enabled. Each
 * button carries an action code in its tag; onClick passes it to dispatchAction, which remembers
 * the site in selectedSite and calls the matching listener method. While autoRefresh is on, the
 * registered DataObserver schedules a full rebind 60 seconds after each full data-set change.
 */
package workbench2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.WorkUtil;

import app.map.util.NaviLauncher;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;

import text.DelayTextFormatter;

import analytics.AnalyticsHelper;

import app.binding.OrderListBinding;

import app.workbench.adapter.OrderStatusAdapter;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送站点适配器
 */
public class DistributionSiteAdapter2 extends BaseRecyclerAdapter<DistributionSite, DistributionSiteAdapter2.DistributionSiteViewHolder> {
    /**
     * Receives the action codes; when it is null, dispatchAction does nothing, not even update
     * selectedSite.
     */
    private final DistributionSiteAdapter2.OnSiteActionListener listener;
    private final DataObserver dataObserver;
    /**
     * Kept as a single instance so that removeCallbacks in DataObserver matches the Runnable
     * posted earlier; a new lambda for each post could never be cancelled.
     */
    private final Runnable refreshRunnable = this::notifyDataSetChanged;
    /**
     * Point ids whose order list is shown. onClick toggles them, setCurrentWork changes them when
     * a point's status changes, and they are cleared when a different waybill is loaded.
     */
    private final List<String> expandedIds;
    /**
     * Filled by selectPoint without duplicates and cleared together with expandedIds when the
     * waybill changes.
     */
    private final List<String> selectedPointIds;
    private boolean autoRefresh;
    private Work currentWork;
    /**
     * Index of the first pending point from WorkUtil; when hasOperatingWork is set, only the card
     * at this index is enabled, and a negative value enables every card.
     */
    private int operatePosition;
    /**
     * The site last passed to the listener, kept so that setCurrentWork can see when that point's
     * status changes.
     */
    private DistributionSite selectedSite;
    private boolean hasOperatingWork;
    /**
     * True when there are no points or the first point's type is not 10; when false, bindAt can
     * enable only the first card.
     */
    private boolean canOperate;
    /**
     * Shared by every nested order list, so order rows can be reused across site cards.
     */
    private final RecyclerView.RecycledViewPool viewPool;

    /**
     * Each method matches one action code placed in a button tag by the bind methods: 2, 3, 4 or
     * 5.
     */
    public interface OnSiteActionListener {
        void onActionTwo(DistributionSite site);

        void onActionThree(DistributionSite site);

        void onActionFour(DistributionSite site);

        void onActionFive(DistributionSite site);
    }

    public DistributionSiteAdapter2(Context context, DistributionSiteAdapter2.OnSiteActionListener listener) {
        super(context);
        this.dataObserver = new DataObserver();
        this.expandedIds = new ArrayList<>();
        this.selectedPointIds = new ArrayList<>();
        this.autoRefresh = false;
        this.currentWork = null;
        this.selectedSite = null;
        this.viewPool = new RecyclerView.RecycledViewPool();
        this.listener = listener;
        // Registering on itself means this adapter's own notifyDataSetChanged calls reach
        // DataObserver and restart the refresh timer.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * 分发站点操作
     *
     * @param action 操作类型
     * @param site   站点对象
     */
    private void dispatchAction(int action, DistributionSite site) {
        if (listener == null) {
            return;
        }
        selectedSite = site;
        // Codes other than 2 to 5 call no listener method, but selectedSite has already been
        // replaced.
        switch (action) {
            case 5:
                listener.onActionFive(site);
                break;
            case 4:
                listener.onActionFour(site);
                break;
            case 3:
                listener.onActionThree(site);
                break;
            case 2:
                listener.onActionTwo(site);
                break;
        }
    }

    public void selectPoint(String pointId) {
        // The contains check keeps each id in the list only once.
        if (!selectedPointIds.contains(pointId)) {
            selectedPointIds.add(pointId);
        }
    }

    @Override
    public DistributionSiteAdapter2.DistributionSiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        OrderListBinding binding = OrderListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DistributionSiteAdapter2.DistributionSiteViewHolder(this, binding, viewPool);
    }

    public void autoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        // Turning it on rebinds at once, and through DataObserver that schedules the first timed
        // refresh. Turning it off posts nothing new, so one refresh that is already pending still
        // runs; its onChanged then removes callbacks and does not post again.
        if (autoRefresh) {
            notifyDataSetChanged();
        }
    }

    public void setCurrentWork(Work currentWork) {
        // currentWork must not be null, since its waybill id and points are read below. Loading a
        // work also turns on auto-refresh, but the timer only starts at the next full data-set
        // change.
        autoRefresh = true;
        operatePosition = WorkUtil.getFirstPendingPointIndex(currentWork);
        // A different waybill id, or the first work ever loaded, drops all expansion, point
        // selection and the remembered site.
        if (this.currentWork == null || !TextUtils.equals(this.currentWork.getWaybillId(), currentWork.getWaybillId())) {
            expandedIds.clear();
            selectedPointIds.clear();
            selectedSite = null;
        }
        this.currentWork = currentWork;
        List<DistributionSite> list = currentWork.getPoints();
        // Only the point with the same id as selectedSite matters. A changed status means the
        // earlier action took effect, so selectedSite is cleared and the card is expanded at
        // status 20 or collapsed at status 30. Example: check-in is tapped on a point at status
        // 10; when the point comes back at status 20, its id is added and its orders show.
        for (DistributionSite site : list) {
            if (selectedSite != null) {
                if (TextUtils.equals(site.getPointId(), selectedSite.getPointId())) {
                    if (site.getStatus() != selectedSite.getStatus()) {
                        selectedSite = null;
                        if (site.getStatus() == 20) {
                            expandedIds.add(site.getPointId());
                        } else if (site.getStatus() == 30) {
                            expandedIds.remove(site.getPointId());
                        }
                    }
                }
            }
        }
        operatePosition = WorkUtil.getFirstPendingPointIndex(currentWork);
        hasOperatingWork = WorkUtil.canSkipStevedoring(currentWork);
        // Worked case: when the first point has type 10, canOperate is false, so from position 1
        // onward bindAt never enables a card.
        canOperate = list.isEmpty() || list.get(0).getType() != 10;
        setData(list);
    }

    /**
     * 自定义adapter数据观察者
     *
     * <p>
     * 每次数据变化后取消已安排的刷新，自动刷新开启时重新安排
     * </p>
     **/
    private class DataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * RecyclerView calls onChanged only for full data-set changes; notifyItemChanged, as used
         * when a card is toggled, goes to onItemRangeChanged, which is not overridden here, so
         * toggling does not restart the timer.
         */
        @Override
        public void onChanged() {
            // Removing before posting keeps at most one refresh pending, so repeated data changes
            // push the refresh back instead of stacking them.
            AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
            if (autoRefresh) {
                // refresh data every 60 seconds
                AppUtils.getMainHandler().postDelayed(refreshRunnable, 60000L);
            }
        }
    }

    /**
     * Each holder owns an OrderStatusAdapter for its nested list. The click listeners are set once
     * here, and each click reads what the latest bind stored in view tags.
     */
    class DistributionSiteViewHolder extends BaseViewHolder<DistributionSite> {
        private final OrderListBinding binding;
        private final OrderStatusAdapter orderAdapter;
        /**
         * Used for dateText when the status is 10 or 15; every other status gets colorHighlight.
         */
        private final int colorNormal = ResourceUtils.getColor(R.color.highlight_red);
        private final int colorHighlight = ResourceUtils.getColor(R.color.layer_blue_light);

        public DistributionSiteViewHolder(
                BaseRecyclerAdapter<DistributionSite, DistributionSiteViewHolder> adapter,
                OrderListBinding binding, RecyclerView.RecycledViewPool viewPool) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            this.orderAdapter = new OrderStatusAdapter(DistributionSiteAdapter2.this.context);
            this.binding.recyclerView.setRecycledViewPool(viewPool);
            // With nested scrolling off, the inner order list does not scroll by itself inside the
            // outer list.
            this.binding.recyclerView.setNestedScrollingEnabled(false);
            this.binding.recyclerView.setAdapter(this.orderAdapter);
            // All six views share onClick, which tells them apart by view identity.
            this.binding.titleText.setOnClickListener(this::onClick);
            this.binding.statusText.setOnClickListener(this::onClick);
            this.binding.selectedItem.setOnClickListener(this::onClick);
            this.binding.leftButton.setOnClickListener(this::onClick);
            this.binding.rightButton.setOnClickListener(this::onClick);
            this.binding.thumbnail.setOnClickListener(this::onClick);
        }

        /**
         * 点击事件处理
         */
        private void onClick(View v) {
            // double click limit
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // The tag is expected to hold a phone string; with no tag or an empty string nothing
            // happens.
            if (v == binding.titleText || v == binding.statusText) {
                String phone = (String) v.getTag();
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.dialPhone(phone);
                }
            } else if (v == binding.selectedItem) {
                // bindExpandState stores the adapter position in this tag.
                Integer position = (Integer) v.getTag();
                if (position != null) {
                    DistributionSite site = getItem(position);
                    String pointId = site.getPointId();
                    if (expandedIds.contains(pointId)) {
                        expandedIds.remove(pointId);
                    } else {
                        expandedIds.add(pointId);
                    }
                    // Only this item is rebound, so the new expanded state shows without a full
                    // rebind and without restarting the refresh timer.
                    DistributionSiteAdapter2.this.notifyItemChanged(position);
                }
            } else if (v == binding.leftButton || v == binding.rightButton) {
                // The action code comes from the button's tag and the position from the item
                // view's tag; if either is missing, nothing is dispatched.
                Integer action = (Integer) v.getTag();
                Integer position = (Integer) itemView.getTag();
                if (action != null && position != null) {
                    dispatchAction(action, getItem(position));
                }
            } else if (v == binding.thumbnail) {
                Integer position = (Integer) itemView.getTag();
                if (position == null) {
                    return;
                }
                DistributionSite site = getItem(position);
                final String latitude = site.getLatitude();
                final String longitude = site.getLongitude();
                // The analytics event is logged first, then navigation is started with the site's
                // latitude, longitude and address.
                AnalyticsHelper.onEvent(DistributionSiteAdapter2.this.context, "nave", "issue_order");
                NaviLauncher.navigateToCoordinates(latitude, longitude, site.getAddress());
            }
        }

        /**
         * 数据绑定
         */
        @Override
        public void bindAt(DistributionSite site, int position) {
            // 显示站点或网点地址
            binding.subtitleText.setText(site.getAddress());
            // The listener is set on every bind so the lambda captures the site now shown, not one
            // from an earlier use of this holder.
            binding.secondaryPanel.setOnLongClickListener((v) -> onAddressLongClick(site, v));
            // 绑定时间状态
            bindTimeState(site);
            // 绑定展开状态
            bindExpandState(site, position);

            // 选择作业中需要特殊处理
            if (hasOperatingWork) {
                LogUtils.logVerbose("operatePoint = " + operatePosition);
                LogUtils.logVerbose("operatePoint position = " + position);

                // Example: with operatePosition 2, only the third card gets enabled buttons.
                if (operatePosition < 0) {
                    applySelectionState(true, site.getType());
                } else {
                    applySelectionState(position == operatePosition, site.getType());
                }

            } else if (position == 0) {// 首个站点未完成时可操作
                applySelectionState(!WorkUtil.isPointCompleted(site), site.getType());
            } else if (canOperate && !WorkUtil.isPointCompleted(site)) {
                applySelectionState(true, site.getType());
            } else {
                applySelectionState(false, site.getType());
            }
            // 根据站点类型绑定数据，点击事件
            if (site.getType() == 10) {
                // 派单站点
                bindDispatchState(site);
            } else if (site.getType() == 20) {
                bindPhoneState(site);
            } else {
                // Other types have no order toggle, so the toggle and the list that
                // bindExpandState showed are hidden again.
                bindPendingState(site);
                binding.selectedItem.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
            }
            LogUtils.logVerbose("primaryBtn -- " + binding.leftButton.isEnabled() + ":" + site.getPointId());
        }

        /**
         * 绑定其他类型站点的数据
         *
         * @param site 站点对象
         */
        private void bindPendingState(DistributionSite site) {
            // Only action code 4 is offered, and only at status 10 or 15; for any other status the
            // whole button panel is hidden.
            binding.badge.setImageResource(R.drawable.point_default);
            binding.titleText.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.GONE);
            binding.rightButton.setVisibility(View.GONE);
            binding.primaryPanel.setVisibility(View.VISIBLE);
            int status = site.getStatus();
            if (status == 10 || status == 15) {
                binding.leftButton.setText(R.string.title_points_action_finish);
                binding.leftButton.setTag(4);
            } else {
                binding.primaryPanel.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定收货站点的数据
         *
         * @param site 站点对象
         */
        private void bindPhoneState(DistributionSite site) {
            // Both phone views are hidden first, so a card with no receiver phones shows neither
            // view.
            binding.badge.setImageResource(R.drawable.point_to_gather);
            binding.titleText.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.GONE);
            List<OrderInWork> list = site.getOrderList();
            if (list != null && !list.isEmpty()) {
                TextView[] binds = new TextView[] { binding.titleText, binding.statusText };
                List<String> phones = new ArrayList<>();
                // 最多显示两个收货人的手机号码
                for (OrderInWork order : list) {
                    String phone = order.getReceivePhone();
                    if (!TextUtils.isEmpty(phone) && !phones.contains(phone)) {
                        // The target view is chosen by how many distinct phones are already shown.
                        // Example: receiver phones A, A, B, C put A in titleText and B in
                        // statusText, and C is skipped.
                        WorkUtil.bindOptionalText(binds[phones.size()], order.getReceiveName(), phone);
                        phones.add(phone);
                        if (phones.size() == 2) {
                            break;
                        }
                    }
                }
            }
            binding.rightButton.setVisibility(View.GONE);
            binding.primaryPanel.setVisibility(View.VISIBLE);
            int status = site.getStatus();
            // At status 10 or 15 the action is 2. At status 20 it is 4 once every order is
            // finished, otherwise 5. For any other status the panel is hidden.
            if (status == 10 || status == 15) {
                binding.leftButton.setText(R.string.title_points_action_check_in);
                binding.leftButton.setTag(2);
            } else if (status == 20) {
                if (allOrdersFinished(site)) {
                    binding.leftButton.setText(R.string.title_points_action_complete);
                    binding.leftButton.setTag(4);
                } else {
                    binding.leftButton.setText(R.string.title_points_action_picked);
                    binding.leftButton.setTag(5);
                }
            } else {
                binding.primaryPanel.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定派单站点的数据
         *
         * @param site 站点对象
         */
        private void bindDispatchState(DistributionSite site) {
            // The face recognition appeal is read from currentWork, so setCurrentWork must have
            // run before any bind.
            int status = site.getStatus();
            binding.badge.setImageResource(R.drawable.order_type_dispatch);
            WorkUtil.bindOptionalText(binding.titleText, site.getDispatchName(), site.getDispatchPhone());
            binding.statusText.setVisibility(View.GONE);
            if (status == 10) {
                FaceRecognitionAppealDetail detail = currentWork.getFaceRecognitionAppeal();
                if (detail != null && detail.isExistException()) {
                    binding.leftButton.setText(ResourceUtils.getFormattedString(R.string.title_points_action_check_in_exception,
                            detail.getExamineStatusDisplay()));
                } else {
                    binding.leftButton.setText(R.string.title_points_action_check_in_exception_null);
                }
                binding.leftButton.setTag(2);
                binding.rightButton.setVisibility(View.GONE);
                binding.primaryPanel.setVisibility(View.VISIBLE);
            } else if (status == 20) {
                // When getIsNeedReceipt is 2, the left button is enabled only when every order is
                // finished, overriding applySelectionState, and a second button with action 3 is
                // shown.
                binding.leftButton.setTag(4);
                if (site.getIsNeedReceipt() == 2) {
                    // 判断订单是否签收完毕
                    if (allOrdersFinished(site)) {
                        binding.leftButton.setEnabled(true);
                    } else {
                        binding.leftButton.setEnabled(false);
                    }
                    LogUtils.logVerbose("primaryBtn --11 " + binding.leftButton.isEnabled() + ":" + site.getPointId());
                    binding.leftButton.setText(R.string.title_points_action_signin_and_pic);
                    binding.rightButton.setVisibility(View.VISIBLE);
                    binding.rightButton.setText(R.string.title_points_action_signin);
                    binding.rightButton.setTag(3);
                } else {
                    binding.leftButton.setText(R.string.title_dispatch_points_action_complete);
                    binding.rightButton.setVisibility(View.GONE);
                }
                binding.primaryPanel.setVisibility(View.VISIBLE);
            } else {
                binding.primaryPanel.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定站点的时间状态
         *
         * @param site 站点对象
         */
        private void bindTimeState(DistributionSite site) {
            int status = site.getStatus();
            // The status text is the default and is replaced at status 10 and 15. The date text is
            // cleared first so a reused view does not keep an earlier card's time.
            binding.priceText.setText(site.getStatusDisplay());
            // clear existing time text
            binding.dateText.setText((CharSequence) null);

            boolean isWorking = status == 15 || status == 10;
            binding.dateText.setTextColor(isWorking ? colorNormal : colorHighlight);

            String checkInTime = site.getCheckInTime();
            // The check-in time is read as "yyyy-MM-dd HH:mm:ss" and shown as "HH:mm"; a missing
            // time gives an empty string in the arrival label.
            String time = TextUtils.isEmpty(checkInTime) ? "" :
                    DateUtils.formatDate(checkInTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            if (status == 10) {
                // At status 10, type 10 uses the arrive label and other types the planned-arrive
                // label; each passes the raw check-in time with its own suffix text to
                // DelayTextFormatter.
                if (site.getType() == 10) {
                    binding.priceText.setText(ResourceUtils.getFormattedString(
                            R.string.label_points_arrive, time));
                    if (!TextUtils.isEmpty(checkInTime)) {
                        binding.dateText.setText(DelayTextFormatter.format(checkInTime, "已迟到"));
                    }
                } else {
                    binding.priceText.setText(ResourceUtils.getFormattedString(
                            R.string.label_points_plan_arrive, time));
                    if (!TextUtils.isEmpty(checkInTime)) {
                        binding.dateText.setText(DelayTextFormatter.format(checkInTime, "已超时"));
                    }
                }
            } else if (status == 15) {
                binding.priceText.setText(ResourceUtils.getFormattedString(
                        R.string.label_points_plan_arrive, time));
                if (!TextUtils.isEmpty(checkInTime)) {
                    binding.dateText.setText(DelayTextFormatter.format(checkInTime, "已迟到"));
                }
            } else if (status == 20) {
                // Status 20 shows the arrived time. Status 30 shows both the arrived and the
                // finished time.
                binding.dateText.setText(ResourceUtils.getFormattedString(
                        R.string.label_points_signin_finish,
                        DateUtils.getTimePart(site.getArrivedTime())));
            } else if (status == 30) {
                binding.dateText.setText(ResourceUtils.getFormattedString(
                        R.string.label_points_signin_complete,
                        DateUtils.getTimePart(site.getArrivedTime()),
                        DateUtils.getTimePart(site.getFinishedTime())));
            }
        }

        /**
         * 绑定展开状态
         *
         * @param site     站点对象
         * @param position 站点的索引值
         */
        private void bindExpandState(DistributionSite site, int position) {
            // The count shown on the toggle is the order list size, or 0 when the list is null.
            int count = 0;
            List<OrderInWork> items = site.getOrderList();
            if (items != null && !items.isEmpty()) {
                count = items.size();
            }
            boolean checked = expandedIds.contains(site.getPointId());
            binding.selectedItem.setVisibility(View.VISIBLE);
            binding.selectedItem.setChecked(checked);
            // The position stored here is what onClick reads to look up the site and call
            // notifyItemChanged.
            binding.selectedItem.setTag(position);
            if (checked) {
                binding.selectedItem.setText(ResourceUtils.getFormattedString(
                        R.string.title_points_action_expand, count));
            } else {
                binding.selectedItem.setText(ResourceUtils.getFormattedString(
                        R.string.title_points_action_close, count));
            }
            // The nested adapter is given the orders on every bind, even when collapsed, so the
            // list is up to date as soon as it is expanded.
            orderAdapter.setData(site.getOrderList());
            binding.recyclerView.setVisibility(checked ? View.VISIBLE : View.GONE);
            LogUtils.logVerbose("mExpandedIds == " + binding.recyclerView.getVisibility());
        }

        /**
         * 根据标记状态处理视图状态
         *
         * @param checked 是否标记
         * @param type    站点类型
         */
        private void applySelectionState(boolean checked, int type) {
            // Checked cards use white text and the normal badge image; unchecked cards use the
            // lighter color and the "_normal" badge, and both buttons are disabled.
            binding.subtitleText.setTextColor(
                    ResourceUtils.getColor(checked ? R.color.white : R.color.layer_blue_light));
            binding.selectedItem.setTextColor(
                    ResourceUtils.getColor(checked ? R.color.white : R.color.layer_blue_light));
            if (type == 10) {
                binding.badge.setImageDrawable(ResourceUtils.getDrawable(checked ? R.drawable.order_type_dispatch : R.drawable.order_type_dispatch_normal));
            } else if (type == 20) {
                binding.badge.setImageDrawable(ResourceUtils.getDrawable(checked ? R.drawable.point_to_gather : R.drawable.point_to_gather_normal));
            } else {
                binding.badge.setImageDrawable(ResourceUtils.getDrawable(checked ? R.drawable.point_default : R.drawable.point_default_normal));
            }
            binding.leftButton.setEnabled(checked);
            binding.rightButton.setEnabled(checked);
        }

        /**
         * 判断所有的订单是否已完成
         *
         * @param site 站点对象
         * @return true代表全部完成，false表示存在未完成的单
         */
        private boolean allOrdersFinished(DistributionSite site) {
            // A null or empty list counts as finished.
            List<OrderInWork> list = site.getOrderList();
            if (list == null) {
                return true;
            }
            for (OrderInWork order : list) {
                int status = order.getStatus();
                LogUtils.logVerbose(order.getOrderId() + "--status == " + status);
                // Statuses 100, 110, 140 and 70 count as finished, and the first order with any
                // other status gives false. Example: statuses 100, 70, 30 return false at 30.
                if (status != 100 && status != 110 && status != 140) {
                    if (status == 70) {
                        continue;
                    }
                    return false;
                }
            }
            return true;
        }

        /**
         * 处理长按事件事件
         *
         * @param site 站点对象
         * @param v    点击的视图
         * @return true代表消费事件，false代表需要继续分发
         */
        private static boolean onAddressLongClick(DistributionSite site, View v) {
            ToastUtils.showShortRes(R.string.message_copy_address);
            AppUtils.copyToClipboard("address", site.getAddress());
            // Returning false leaves the long click unconsumed after the address is copied and the
            // toast is shown.
            return false;
        }
    }
}

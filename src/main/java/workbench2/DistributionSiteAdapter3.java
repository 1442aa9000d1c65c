/*
 * Shows the distribution points of a Work as rows in a RecyclerView. Each row has an address,
 * status and time text, up to two contact phones, an expandable nested order list and up to two
 * action buttons. setWork stores the work, works out which rows may be acted on, and syncs the
 * expanded rows with status changes before handing the points to setItems. Each holder's bind
 * fills the row, and clicks go through one handler that dials, expands or collapses, launches
 * navigation, or passes the action code in a button's tag to SiteActionListener. A data observer
 * reschedules a full rebind a minute after each change so that time-relative texts stay current.
 */
package workbench2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import text.DelayTextFormatter;

import app.binding.DetailPanelBinding2;
import app.map.util.NaviLauncher;
import app.picker.WorkUtil;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.workbench.adapter.OrderStatusAdapter;
import analytics.AnalyticsHelper;
import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;

import java.util.ArrayList;
import java.util.List;

public class DistributionSiteAdapter3 extends BaseRecyclerAdapter<DistributionSite, DistributionSiteAdapter3.SiteViewHolder> {

    /**
     * Index of the first pending point from WorkUtil. When operable is set, only this row's
     * actions are enabled, and a negative value enables every row.
     */
    private int operatePosition;
    /**
     * Result of WorkUtil.canSkipStevedoring for the current work; it chooses which enable rule
     * bind applies.
     */
    private boolean operable;
    /**
     * True when the point list is empty or the first point is not type 10. When operable is false,
     * rows after position 0 can be enabled only if this is true.
     */
    private boolean firstPointPending;
    /**
     * Posting this starts a cycle: the rebind fires onChanged, which posts it again a minute
     * later, until refreshEnabled is false.
     */
    private final Runnable refreshTask = this::notifyDataSetChanged;
    // Schedules a full rebind one minute after each data change while refreshing is enabled.
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // The earlier post is removed first, so several quick changes never queue more than
            // one pending rebind.
            AppUtils.getMainHandler().removeCallbacks(refreshTask);
            if (refreshEnabled) {
                AppUtils.getMainHandler().postDelayed(refreshTask, 60 * 1000L);
            }
        }
    };

    /**
     * Point ids whose order list is expanded. The list is kept across setWork calls for the same
     * waybill and cleared when the waybill id changes.
     */
    private final List<String> selectedPointIds = new ArrayList<>();
    private final SiteActionListener listener;
    private boolean refreshEnabled = false;
    private Work work = null;
    /**
     * Last site an action was dispatched for. setWork uses it to expand or collapse that point
     * once its status changes.
     */
    private DistributionSite selectedSite = null;
    /**
     * Shared by every row's nested order list, so order item views are reused across rows.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public DistributionSiteAdapter3(Context context, SiteActionListener actionListener) {
        super(context);
        this.listener = actionListener;
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Maps a button tag to a callback: 4 confirms, 2 starts and 7 finishes. Any other code only
     * records the site. With no listener nothing is recorded.
     */
    private void dispatchAction(int action, DistributionSite site) {
        if (listener == null) {
            return;
        }
        selectedSite = site;
        switch (action) {
            case 4:
                listener.onSiteConfirm(site);
                break;
            case 2:
                listener.onSiteStart(site);
                break;
            case 7:
                listener.onSiteFinish(site);
                break;
        }
    }

    @NonNull
    @Override
    public DistributionSiteAdapter3.SiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailPanelBinding2 binding = DetailPanelBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SiteViewHolder(this, binding, viewPool);
    }

    /**
     * Turning refresh on rebinds at once, and that rebind's onChanged starts the one-minute cycle.
     * Turning it off does not cancel a rebind that is already posted; that rebind runs once, and
     * its onChanged then posts nothing.
     */
    public void setRefreshEnabled(boolean refresh) {
        refreshEnabled = refresh;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Setting work always turns periodic refresh on, whatever setRefreshEnabled set before.
     */
    public void setWork(Work work) {
        refreshEnabled = true;
        this.operatePosition = WorkUtil.getFirstPendingPointIndex(work);
        if (this.work == null || !TextUtils.equals(this.work.getWaybillId(), work.getWaybillId())) {
            selectedPointIds.clear();
            selectedSite = null;
        }
        this.work = work;
        List<DistributionSite> points = work.getPoints();
        // Finds the point matching selectedSite whose status now differs. Example: after a
        // check-in on point P at status 10, new data shows P at 20, so P is added to the expanded
        // set and its orders open. At 30 it is removed. selectedSite is cleared, so only one
        // change is handled per call.
        for (DistributionSite site : points) {
            if (selectedSite == null || !TextUtils.equals(site.getPointId(), selectedSite.getPointId())
                    || (site.getStatus() == selectedSite.getStatus())) {
                continue;
            }
            selectedSite = null;
            if (site.getStatus() == 20) {
                selectedPointIds.add(site.getPointId());
            } else if (site.getStatus() == 30) {
                selectedPointIds.remove(site.getPointId());
            }
        }
        this.operatePosition = WorkUtil.getFirstPendingPointIndex(work);
        this.operable = WorkUtil.canSkipStevedoring(work);
        // Computed before setItems so that the rebind setItems triggers already sees the new
        // enable rule.
        this.firstPointPending = points.isEmpty() || points.get(0).getType() != 10;
        setItems(points);
    }

    /**
     * Reads the adapter's selection and enable state directly, so a bind always reflects the
     * fields setWork last wrote.
     */
    class SiteViewHolder extends BaseViewHolder<DistributionSite> {

        private final DetailPanelBinding2 binding;
        private final OrderStatusAdapter orderAdapter;
        private final int colorAccent = ResourceUtils.getColor(R.color.app_color);
        private final int colorMuted = ResourceUtils.getColor(R.color.text_dark_grey);

        public SiteViewHolder(BaseRecyclerAdapter<DistributionSite, SiteViewHolder> adapter, DetailPanelBinding2 binding, RecyclerView.RecycledViewPool viewPool) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            this.orderAdapter = new OrderStatusAdapter(context);
            binding.recyclerList.setRecycledViewPool(viewPool);
            // Nested scrolling is off so the inner order list does not scroll on its own inside
            // the outer list.
            binding.recyclerList.setNestedScrollingEnabled(false);
            binding.recyclerList.setAdapter(orderAdapter);
            // All six clickable views share one handler, which tells them apart by identity.
            binding.headerTitle.setOnClickListener(this::onClick);
            binding.leftLabel.setOnClickListener(this::onClick);
            binding.checkedItem.setOnClickListener(this::onClick);
            binding.leftButton.setOnClickListener(this::onClick);
            binding.rightButton.setOnClickListener(this::onClick);
            binding.iconView.setOnClickListener(this::onClick);
        }

        /**
         * Used for type 10 points. At status 10 the left button checks in, or shows a re-appeal
         * text with the examine status when the face-recognition appeal reports an exception;
         * either way its tag 2 starts the site. At status 20 tag 4 confirms. Any other status
         * hides the action header.
         */
        private void bindDispatchState(DistributionSite site) {
            int status = site.getStatus();
            binding.badgeImage.setImageResource(R.drawable.icon_boat);
            WorkUtil.bindOptionalText(binding.headerTitle, site.getDispatchName(), site.getDispatchPhone());
            binding.leftLabel.setVisibility(View.GONE);
            switch (status) {
                case 10:
                    FaceRecognitionAppealDetail appealDetail = work.getFaceRecognitionAppeal();
                    if (appealDetail != null && appealDetail.isExistException()) {
                        binding.leftButton.setText(ResourceUtils.getFormattedString(R.string.site_reappeal_appeal, appealDetail.getExamineStatusDisplay()));
                    } else {
                        binding.leftButton.setText(R.string.dispatch_check_in_text);
                    }
                    binding.leftButton.setTag(2);
                    binding.rightButton.setVisibility(View.GONE);
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    binding.leftButton.setText(R.string.dispatch_confirm_text);
                    binding.leftButton.setTag(4);
                    binding.rightButton.setVisibility(View.GONE);
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.headerLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Used for types other than 10 and 20. Only statuses 10 and 15 show a finish-labelled
         * button, and its tag 4 routes to onSiteConfirm.
         */
        private void bindDefaultState(DistributionSite site) {
            binding.badgeImage.setImageResource(R.drawable.icon_action_more);
            binding.headerTitle.setVisibility(View.GONE);
            binding.leftLabel.setVisibility(View.GONE);
            binding.rightButton.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.VISIBLE);
            int status = site.getStatus();
            switch (status) {
                case 10:
                case 15:
                    binding.leftButton.setText(R.string.site_action_finish);
                    binding.leftButton.setTag(4);
                    break;
                default:
                    binding.headerLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Greys out the title, the expand toggle and the type's badge, and disables both buttons,
         * for rows that may not be acted on now.
         */
        private void setActionsEnabled(boolean enabled, int type) {
            binding.listTitle.setTextColor(ResourceUtils.getColor(enabled ? R.color.text_black : R.color.text_dark_grey));
            binding.checkedItem.setTextColor(ResourceUtils.getColor(enabled ? R.color.text_black : R.color.text_dark_grey));
            if (type == 10) {
                binding.badgeImage.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_boat : R.drawable.icon_boat_grey));
            } else if (type == 20) {
                binding.badgeImage.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_ship_shipping : R.drawable.icon_ship_shipping_grey));
            } else {
                binding.badgeImage.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_action_more : R.drawable.icon_action_more_grey));
            }
            binding.leftButton.setEnabled(enabled);
            binding.rightButton.setEnabled(enabled);
        }

        /**
         * Used for type 20 points. The contact views are reset to gone first so that a recycled
         * row does not keep an earlier point's phones.
         */
        private void bindOrderState(DistributionSite site) {
            binding.badgeImage.setImageResource(R.drawable.icon_ship_shipping);
            binding.headerTitle.setVisibility(View.GONE);
            binding.leftLabel.setVisibility(View.GONE);
            binding.rightButton.setVisibility(View.GONE);
            List<OrderInWork> orders = site.getOrderList();
            if (orders != null && !orders.isEmpty()) {
                TextView[] views = {binding.headerTitle, binding.leftLabel};
                List<String> phones = new ArrayList<>();
                // Keeps distinct, non-empty receiver phones, filling headerTitle and then
                // leftLabel, and stops at two so the index never passes the array. Example: phones
                // A, A, B, C give A and B, and C is ignored.
                for (OrderInWork order : orders) {
                    String phone = order.getReceivePhone();
                    if (!TextUtils.isEmpty(phone) && !phones.contains(phone)) {
                        WorkUtil.bindOptionalText(views[phones.size()], order.getReceiveName(), phone);
                        phones.add(phone);
                        if (phones.size() == 2) {
                            break;
                        }
                    }
                }
            }
            binding.headerLayout.setVisibility(View.VISIBLE);
            switch (site.getStatus()) {
                case 10:
                case 15:
                    binding.leftButton.setText(R.string.arrive_site_text);
                    binding.leftButton.setTag(2);
                    break;
                // At status 20 both buttons show: the right one (tag 7) finishes the site and the
                // left one (tag 4) confirms it.
                case 20:
                    binding.rightButton.setVisibility(View.VISIBLE);
                    binding.rightButton.setText(R.string.order_offload_text);
                    binding.rightButton.setTag(7);
                    binding.leftButton.setText(R.string.site_action_finish);
                    binding.leftButton.setTag(4);
                    break;
                default:
                    binding.headerLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * The adapter position is stored in the toggle's tag so the click handler can find the
         * point. A null order list counts as zero orders in the toggle text.
         */
        private void bindOrders(DistributionSite site, int position) {
            List<OrderInWork> groups = site.getOrderList();
            int size = (groups == null || groups.isEmpty()) ? 0 : groups.size();
            boolean selected = selectedPointIds.contains(site.getPointId());
            binding.checkedItem.setChecked(selected);
            binding.checkedItem.setVisibility(View.VISIBLE);
            binding.checkedItem.setTag(position);
            if (selected) {
                binding.checkedItem.setText(ResourceUtils.getFormattedString(R.string.dispatch_check_detail_text, size));
            } else {
                binding.checkedItem.setText(ResourceUtils.getFormattedString(R.string.dispatch_check_detail_open_text, size));
            }
            orderAdapter.setData(site.getOrderList());
            binding.recyclerList.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        private void bindStatusText(DistributionSite site) {
            int status = site.getStatus();
            binding.rightLabel.setText(site.getStatusDisplay());
            // Cleared first because only some statuses set footer text, and a recycled row would
            // otherwise show stale text.
            binding.footerText.setText(null);
            boolean highlight = (status == 15) || (status == 10);
            binding.footerText.setTextColor(highlight ? colorAccent : colorMuted);
            String date = site.getCheckInTime();
            // Converts a full date-time check-in value to hours and minutes. With no check-in
            // time, an empty string goes into the label.
            String checkInText = TextUtils.isEmpty(date) ? "" : DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            switch (status) {
                case 10:
                    // Type 10 points at status 10 get the start-loading label, and other types the
                    // check-in label. The two pass different label strings to DelayTextFormatter.
                    if (site.getType() == 10) {
                        binding.rightLabel.setText(ResourceUtils.getFormattedString(R.string.start_loading_text, checkInText));
                        if (!TextUtils.isEmpty(date)) {
                            binding.footerText.setText(DelayTextFormatter.format(date, "已迟到"));
                        }
                    } else {
                        binding.rightLabel.setText(ResourceUtils.getFormattedString(R.string.dispatch_check_in_short_text, checkInText));
                        if (!TextUtils.isEmpty(date)) {
                            binding.footerText.setText(DelayTextFormatter.format(date, "已超时"));
                        }
                    }
                    break;
                case 15:
                    binding.rightLabel.setText(ResourceUtils.getFormattedString(R.string.dispatch_check_in_short_text, checkInText));
                    if (!TextUtils.isEmpty(date)) {
                        binding.footerText.setText(DelayTextFormatter.format(date, "已迟到"));
                    }
                    break;
                case 20:
                    // Status 20 shows the arrival time only, while 30 shows both the arrival and
                    // the finish time.
                    binding.footerText.setText(ResourceUtils.getFormattedString(R.string.site_offload_text_1, DateUtils.getTimePart(site.getArrivedTime())));
                    break;
                case 30:
                    binding.footerText.setText(ResourceUtils.getFormattedString(R.string.site_offload_text, DateUtils.getTimePart(site.getArrivedTime()), DateUtils.getTimePart(site.getFinishedTime())));
                    break;
                default:
                    break;
            }
        }

        private void onClick(View view) {
            // Taps inside the throttle window are dropped for every clickable view.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (view == binding.headerTitle || view == binding.leftLabel) {
                // The phone is read from the view's tag, and a missing or empty tag does nothing.
                String phone = (String) view.getTag();
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.dialPhone(phone);
                }
            } else if (view == binding.checkedItem) {
                Integer position = (Integer) view.getTag();
                if (position == null) {
                    return;
                }
                DistributionSite item = getItem(position);
                String pointId = item.getPointId();
                if (selectedPointIds.contains(pointId)) {
                    selectedPointIds.remove(pointId);
                } else {
                    selectedPointIds.add(pointId);
                }
                // Only this row is rebound. That refreshes the toggle text and list visibility,
                // and also restarts the delayed refresh through the data observer.
                notifyItemChanged(position);
            } else if (view == binding.leftButton || view == binding.rightButton) {
                Integer buttonAction = (Integer) view.getTag();
                // The row position comes from the item view's tag, not the button. A missing
                // action or position ends the click.
                Integer position = (Integer) itemView.getTag();
                if ((buttonAction == null) || (position == null)) {
                    return;
                }
                DistributionSite site = getItem(position);
                dispatchAction(buttonAction, site);
            } else if (view == binding.iconView) {
                Integer position = (Integer) itemView.getTag();
                if (position == null) {
                    return;
                }
                DistributionSite site = getItem(position);
                String latitude = site.getLatitude();
                String longitude = site.getLongitude();
                // Logs an analytics event before handing the site's coordinates and address to the
                // navigation launcher.
                AnalyticsHelper.onEvent(context, "nave", "driver_upload");
                NaviLauncher.navigateToCoordinates(latitude, longitude, site.getAddress());
            }
        }

        @Override
        public void bind(DistributionSite item, int position) {
            binding.listTitle.setText(item.getAddress());
            // Returning false leaves the long press unconsumed after the address is copied.
            binding.listLayout.setOnLongClickListener((View view) -> {
                ToastUtils.showShortRes(R.string.toast_address_copy_success);
                AppUtils.copyToClipboard("address", item.getAddress());
                return false;
            });
            // Order matters: bindOrders makes the toggle and list visible, so the fallback branch
            // must hide them afterwards for types other than 10 and 20.
            bindStatusText(item);
            bindOrders(item, position);
            if (item.getType() == 10) {
                bindDispatchState(item);
            } else if (item.getType() == 20) {
                bindOrderState(item);
            } else {
                bindDefaultState(item);
                binding.checkedItem.setVisibility(View.GONE);
                binding.recyclerList.setVisibility(View.GONE);
            }
            boolean enabled;
            // Example: with operable set and operatePosition 2, only row 2 stays enabled. When not
            // operable, row 0 is enabled unless completed, and later rows also need
            // firstPointPending.
            if (operable) {
                LogUtils.logVerbose("operatePoint = " + operatePosition);
                LogUtils.logVerbose("operatePoint position = " + position);
                if (operatePosition < 0) {
                    setActionsEnabled(true, item.getType());
                } else {
                    setActionsEnabled(position == operatePosition, item.getType());
                }
            } else if (position == 0) {
                enabled = !WorkUtil.isPointCompleted(item);
                setActionsEnabled(enabled, item.getType());
            } else {
                enabled = firstPointPending && !WorkUtil.isPointCompleted(item);
                setActionsEnabled(enabled, item.getType());
            }
        }

    }

    /**
     * Receives the point a row's button acted on. The button tag picks the method: 2 starts, 4
     * confirms and 7 finishes.
     */
    public interface SiteActionListener {

        void onSiteStart(DistributionSite site);

        void onSiteConfirm(DistributionSite site);

        void onSiteFinish(DistributionSite site);

    }

}

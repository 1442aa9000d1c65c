/*
 * Lists the stops of one Work as rows. Each row has an address, a time or delay line, contact
 * phones, and one action button whose meaning is stored in its tag. setWork supplies the stops,
 * turns auto refresh on and picks operatePoint. bind then fills the time line and the
 * type-specific state, and finally greys out every row except operatePoint. Button taps go through
 * dispatchClick to SitePointListener, while phone and navigation taps act directly. While auto
 * refresh is on, a data observer re-posts a full refresh each minute so delay texts stay current.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.ConstraintPanelBinding;
import app.map.util.NaviLauncher;
import app.picker.WorkUtil;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import analytics.AnalyticsHelper;
import text.DelayTextFormatter;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SitePointAdapter extends BaseRecyclerAdapter<DistributionSite, SitePointAdapter.SitePointViewHolder> {

    /**
     * Set once in the constructor and may be null, in which case dispatchClick drops every button
     * tap.
     */
    private final SitePointListener listener;
    /**
     * Kept as one instance so removeCallbacks can find and cancel the already posted refresh.
     */
    private final Runnable refreshRunnable = this::notifyDataSetChanged;
    /**
     * Every full data change cancels the pending post before deciding to post again, so at most
     * one refresh is queued. Because refreshRunnable itself calls notifyDataSetChanged, each
     * refresh reaches onChanged again and schedules the next one.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
            if (autoRefresh) {
                // refresh the list once a minute while auto refresh is on
                AppUtils.getMainHandler().postDelayed(refreshRunnable, 60000L);
            }
        }
    };
    /**
     * Read by bindDispatchState for dispatch rows with status 10, so setWork must run before such
     * rows are bound.
     */
    private Work work;
    private boolean autoRefresh = false;
    /**
     * Position of the only row left enabled; a negative value leaves all rows enabled. setWork
     * fills it from WorkUtil.getFirstPendingPointIndex.
     */
    private int operatePoint;

    public SitePointAdapter(Context context, SitePointListener listener) {
        super(context);
        this.listener = listener;
        // Registered once here, so the refresh loop follows every notifyDataSetChanged for the
        // adapter's whole life.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Tag 2 means arrive and tag 4 means confirm, matching the tags the state binders put on
     * buttonSubmit; any other value does nothing.
     */
    private void dispatchClick(int tag, DistributionSite site) {
        if (listener == null) {
            return;
        }
        switch (tag) {
            case 2:
                listener.onArriveAction(site);
                break;
            case 4:
                listener.onConfirmAction(site);
                break;
            default:
                break;
        }
    }

    @Override
    public SitePointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintPanelBinding binding = ConstraintPanelBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new SitePointViewHolder(this, binding);
    }

    class SitePointViewHolder extends BaseViewHolder<DistributionSite> {

        private final ConstraintPanelBinding binding;
        private final int activeColor = ResourceUtils.getColor(R.color.main_color);
        private final int inactiveColor = ResourceUtils.getColor(R.color.divider_color);

        public SitePointViewHolder(BaseRecyclerAdapter<DistributionSite, SitePointViewHolder> adapter,
                                   ConstraintPanelBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;

            // All five views share onClick, which tells them apart by identity against the binding
            // fields.
            binding.textTitle.setOnClickListener(view -> onClick(view));
            binding.textLabel.setOnClickListener(view -> onClick(view));
            binding.buttonSubmit.setOnClickListener(view -> onClick(view));
            binding.imageSecondary.setOnClickListener(view -> onClick(view));
            binding.imagePrimary.setOnClickListener(view -> onClick(view));
        }

        /**
         * Shows the toast before copying the address. Returning false leaves the long click
         * unconsumed.
         */
        private boolean onAddressLongClick(final DistributionSite site, View view) {
            ToastUtils.showShortRes(R.string.copied_to_clipboard);
            String address = site.getAddress();
            AppUtils.copyToClipboard("address", address);
            return false;
        }


        /**
         * Used for rows whose type is neither 10 nor 20. Only statuses 10 and 15 keep the top
         * layout, with a confirm button (tag 4); every other status hides it.
         */
        private void bindPendingState(final DistributionSite site) {
            binding.imageIcon.setImageResource(R.drawable.icon_arrive_destination);

            binding.imageSecondary.setVisibility(View.GONE);
            binding.textTitle.setVisibility(View.GONE);
            binding.textLabel.setVisibility(View.GONE);
            binding.layoutTop.setVisibility(View.VISIBLE);

            int status = site.getStatus();
            switch (status) {
                case 10:
                case 15:
                    binding.buttonSubmit.setText(R.string.work_pick_up);
                    binding.buttonSubmit.setTag(4);
                    break;
                default:
                    binding.layoutTop.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Contacts come from the site's orders. With null or empty orders, the title and label
         * views keep the GONE set just above.
         */
        private void bindOrderState(final DistributionSite site) {
            binding.imageIcon.setImageResource(R.drawable.icon_site_order);

            binding.imageSecondary.setVisibility(View.GONE);
            binding.textTitle.setVisibility(View.GONE);
            binding.textLabel.setVisibility(View.GONE);

            List<OrderInWork> orders = site.getOrderList();
            boolean canShowTitle = orders != null && !orders.isEmpty();
            if (canShowTitle) {
                TextView textView;
                String phone;
                String name;

                // up to two distinct receiver phones, shown in the title and label views
                List<String> existedPhones = new ArrayList<>();
                textView = binding.textTitle;
                // Empty and repeated phones are skipped, and after the first kept phone the target
                // moves to the label view. Phones A, A, B, C put A in the title and B in the
                // label, then the loop stops before C.
                for (OrderInWork order : orders) {
                    phone = order.getReceivePhone();
                    if (!TextUtils.isEmpty(phone) && !existedPhones.contains(phone)) {
                        name = order.getReceiveName();
                        WorkUtil.bindOptionalText(textView, name, phone);
                        existedPhones.add(phone);
                        if (existedPhones.size() == 2) {
                            break;
                        }
                        textView = binding.textLabel;
                    }
                }
            }

            binding.layoutTop.setVisibility(View.VISIBLE);

            // Status 10 or 15 asks for arrival (tag 2) and status 20 for confirmation (tag 4); any
            // other status hides the top layout.
            int status = site.getStatus();
            switch (status) {
                case 10:
                case 15:
                    binding.buttonSubmit.setText(R.string.deliver_goods);
                    binding.buttonSubmit.setTag(2);
                    break;
                case 20:
                    binding.buttonSubmit.setText(R.string.pick_up_done);
                    binding.buttonSubmit.setTag(4);
                    break;
                default:
                    binding.layoutTop.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Runs after the type-specific binder and replaces the icon it set, so a disabled row
         * shows the greyed variant. It also disables buttonSubmit on every row other than
         * operatePoint.
         */
        private void applyEnabledState(boolean enabled, int siteType) {
            int textColorId;
            if (enabled) {
                textColorId = R.color.black;
            } else {
                textColorId = R.color.divider_color;
            }

            binding.textSubtitle.setTextColor(ResourceUtils.getColor(textColorId));

            if (siteType == 10) {
                int icon = enabled ? R.drawable.icon_site_dispatch : R.drawable.icon_site_dispatch2;
                binding.imageIcon.setImageDrawable(ResourceUtils.getDrawable(icon));
            } else if (siteType == 20) {
                int icon = enabled ? R.drawable.icon_site_order : R.drawable.icon_site_order2;
                binding.imageIcon.setImageDrawable(ResourceUtils.getDrawable(icon));
            } else {
                int icon = enabled ? R.drawable.icon_arrive_destination : R.drawable.icon_arrive_destination2;
                binding.imageIcon.setImageDrawable(ResourceUtils.getDrawable(icon));
            }

            binding.buttonSubmit.setEnabled(enabled);

        }

        /**
         * Status 10 needs work to be non-null. When the work's face recognition appeal exists and
         * reports an exception, the button text includes the appeal's examine status; either way
         * tag 2 routes the tap to arrival. Status 20 uses tag 4 for confirmation.
         */
        private void bindDispatchState(final DistributionSite site) {
            int status = site.getStatus();

            binding.imageIcon.setImageResource(R.drawable.icon_site_dispatch);
            WorkUtil.bindOptionalText(binding.textTitle, site.getDispatchName(), site.getDispatchPhone());
            binding.textLabel.setVisibility(View.GONE);

            switch (status) {
                case 10:
                    FaceRecognitionAppealDetail appeal = work.getFaceRecognitionAppeal();
                    if (appeal != null && appeal.isExistException()) {
                        binding.buttonSubmit.setText(ResourceUtils.getFormattedString(R.string.check_arrive_status,
                                appeal.getExamineStatusDisplay()));
                    } else {
                        binding.buttonSubmit.setText(R.string.check_arrive);
                    }
                    binding.buttonSubmit.setTag(2);
                    binding.layoutTop.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    binding.buttonSubmit.setText(R.string.enter_in_material);
                    binding.buttonSubmit.setTag(4);
                    binding.layoutTop.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.layoutTop.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * textDetail is cleared first, so statuses other than 10, 15, 20 and 30 show no detail
         * left from an earlier row. Statuses 10 and 15 colour the detail with the active colour,
         * others with the inactive one.
         */
        private void bindTimeState(final DistributionSite item) {
            int status = item.getStatus();
            binding.textValue.setText(item.getStatusDisplay());
            binding.textDetail.setText(null);

            boolean activeOrDelay = status == 10 || status == 15;

            binding.textDetail.setTextColor(activeOrDelay ? activeColor : inactiveColor);

            String time = item.getCheckInTime();

            String pattern = "yyyy-MM-dd HH:mm:ss";
            String reset = "HH:mm";
            // An empty check-in time gives an empty showTime and skips the delay text below;
            // otherwise the full date-time pattern is reformatted to hours and minutes.
            String showTime = TextUtils.isEmpty(time) ? "" : DateUtils.formatDate(time, pattern, reset);

            String detail;
            // Status 15 rows and non-dispatch status 10 rows use the arrival wording, while
            // dispatch status 10 rows use the expiry wording. Dispatch status 10 and all status 15
            // rows pass the same suffix to DelayTextFormatter, and other status 10 rows pass a
            // different one. Statuses 20 and 30 build the detail from the time parts of the
            // arrived and finished times.
            switch (status) {
                case 15:
                    binding.textValue.setText(
                            ResourceUtils.getFormattedString(R.string.work_arrival_dest_3, showTime));
                    if (!TextUtils.isEmpty(time)) {
                        binding.textDetail.setText(DelayTextFormatter.format(time, "已迟到"));
                    }
                    break;
                case 10:
                    if (item.getType() == 10) {
                        binding.textValue.setText(
                                ResourceUtils.getFormattedString(R.string.task_site_expires_2, showTime));
                        if (!TextUtils.isEmpty(time)) {
                            binding.textDetail.setText(DelayTextFormatter.format(time, "已迟到"));
                        }
                    } else {
                        binding.textValue.setText(
                                ResourceUtils.getFormattedString(R.string.work_arrival_dest_3, showTime));
                        if (!TextUtils.isEmpty(time)) {
                            binding.textDetail.setText(DelayTextFormatter.format(time, "已超时"));
                        }
                    }
                    break;
                case 20:
                    detail = ResourceUtils.getFormattedString(R.string.pick_up_dest_done,
                            DateUtils.getTimePart(item.getArrivedTime()));
                    binding.textDetail.setText(detail);
                    break;
                case 30:
                    detail = ResourceUtils.getFormattedString(R.string.unload_done_2,
                            DateUtils.getTimePart(item.getArrivedTime()),
                            DateUtils.getTimePart(item.getFinishedTime()));
                    binding.textDetail.setText(detail);
                    break;
                default:
                    break;
            }
        }

        /**
         * The submit and navigation branches read the adapter position from itemView's tag as an
         * Integer, and the phone views read the number from their own tag. A submit tap with
         * either tag missing does nothing.
         */
        private void onClick(View view) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }

            ConstraintPanelBinding binding = this.binding;
            Integer tag;
            Integer position;

            if (view == binding.textTitle || view == binding.textLabel) {
                String phone = (String) view.getTag();
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.dialPhone(phone);
                }
            } else if (view == binding.buttonSubmit) {
                tag = (Integer) view.getTag();
                position = (Integer) itemView.getTag();
                if (tag != null && position != null) {
                    dispatchClick(tag, getItem(position));
                }
            } else if (view == binding.imagePrimary) {
                position = (Integer) itemView.getTag();
                DistributionSite site = getItem(position);
                String latitude = site.getLatitude();
                String longitude = site.getLongitude();
                // Records an analytics event before handing the stop's coordinates and address to
                // the navigator.
                AnalyticsHelper.onEvent(context, "nave", "driver_upload");
                NaviLauncher.navigateToCoordinates(latitude, longitude, site.getAddress());
            }
        }

        /**
         * The order of steps matters: applyEnabledState must run last because it overwrites the
         * icon chosen by the type binder. With operatePoint 1, row 1 is enabled while rows 0 and 2
         * get greyed icons, grey address text and a disabled button. With operatePoint -1, all
         * rows are enabled.
         */
        @Override
        public void bind(DistributionSite listItem, int position) {
            binding.textSubtitle.setText(listItem.getAddress());
            binding.layoutBottom.setOnLongClickListener(view -> onAddressLongClick(listItem, view));
            bindTimeState(listItem);

            if (listItem.getType() == 10) {
                bindDispatchState(listItem);
            } else if (listItem.getType() == 20) {
                bindOrderState(listItem);
            } else {
                bindPendingState(listItem);
            }

            LogUtils.logVerbose("operatePoint = " + operatePoint);
            LogUtils.logVerbose("operatePoint position = " + position);
            if (operatePoint < 0) {
                applyEnabledState(true, listItem.getType());
            } else {
                applyEnabledState(position == operatePoint, listItem.getType());
            }
        }
    }

    /**
     * Turning it on calls notifyDataSetChanged, whose onChanged starts the minute loop. Turning it
     * off only stops the next re-post, so a refresh already posted still runs once.
     */
    public void setAutoRefresh(boolean refresh) {
        this.autoRefresh = refresh;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sets autoRefresh directly without notifying, so the loop starts on the next data change. The
     * stops are copied into a new list, so the adapter's list is separate from the work's while
     * the site objects themselves are shared.
     */
    public void setWork(Work work) {
        this.work = work;
        this.autoRefresh = true;
        operatePoint = WorkUtil.getFirstPendingPointIndex(this.work);

        List<DistributionSite> originSiteList = work.getPoints();
        List<DistributionSite> siteList = new ArrayList<>();
        for (DistributionSite item : originSiteList) {
            siteList.add(item);
            item.setOrderList(item.getOrderList());
        }
        setItems(siteList);
    }

    public interface SitePointListener {

        void onConfirmAction(DistributionSite site);

        void onArriveAction(DistributionSite site);
    }
}

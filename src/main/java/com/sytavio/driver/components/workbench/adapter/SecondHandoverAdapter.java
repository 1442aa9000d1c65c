/*
 * Shows each stop of a work as a row with its address, status and timing text, contact numbers and
 * a single action button. setWork stores the work, computes the pending stop index and loads the
 * points. bind then formats status and time, fills contacts and the button by site type, and
 * finally greys every row except the pending one. Contact taps dial, the distance icon starts
 * navigation, and the button's tag picks which SiteActionListener method receives the site. A data
 * observer reposts a full refresh every minute while auto-refresh is on, so texts computed at bind
 * time are recomputed.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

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

public class SecondHandoverAdapter extends BaseRecyclerAdapter<DistributionSite, SecondHandoverAdapter.SecondHandoverViewHolder> {

    /**
     * Index from WorkUtil.findOperatePointIndex. A negative value shows every row as selected.
     */
    private int operatePosition;
    /**
     * Set by setWork. bindDispatchSite reads the work's face-recognition appeal for status-10
     * rows.
     */
    private Work work;
    /**
     * Posted on the main handler by the observer below. Running it calls notifyDataSetChanged,
     * which fires onChanged again and so schedules the next run.
     */
    private final Runnable refreshTask = this::notifyDataSetChanged;

    // 自动刷新开启时，每分钟刷新一次列表
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Removing first keeps at most one refresh pending, and any full change, timed or not,
            // restarts the 60000 ms countdown. Only onChanged is overridden, so item-range
            // notifications do not reschedule.
            AppUtils.getMainHandler().removeCallbacks(refreshTask);
            // With auto-refresh off nothing is reposted and the cycle ends. A refresh already
            // pending when setAutoRefresh(false) is called still runs once, then stops here.
            if (autoRefresh) {
                AppUtils.getMainHandler().postDelayed(refreshTask, 60000);
            }
        }
    };

    /**
     * Final and supplied by the constructor. dispatchSiteAction ignores actions when it is null.
     */
    private final SiteActionListener listener;
    private boolean autoRefresh = false;

    public SecondHandoverAdapter(Context context, SiteActionListener listener) {
        super(context);
        this.listener = listener;
        // Registering here means the first notifyDataSetChanged with auto-refresh on, such as from
        // setAutoRefresh(true), starts the minute timer.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Maps the action tag that bind set on the button: 2 calls onPrimaryAction and 4 calls
     * onConfirmAction. Any other value, or a null listener, does nothing.
     */
    private void dispatchSiteAction(int action, DistributionSite site) {
        SiteActionListener listener = this.listener;
        if (listener == null) {
            return;
        }
        switch (action) {
            case 2:
                listener.onPrimaryAction(site);
                break;
            case 4:
                listener.onConfirmAction(site);
                break;
        }
    }

    @Override
    public SecondHandoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_handover, parent, false);
        return new SecondHandoverViewHolder(this, view);
    }

    /**
     * Turning auto-refresh on notifies at once, which starts the timer through the observer.
     * Turning it off only stops future reposts.
     */
    public void setAutoRefresh(boolean autoRefreshList) {
        autoRefresh = autoRefreshList;
        if (autoRefreshList) {
            notifyDataSetChanged();
        }
    }

    /**
     * Enables auto-refresh and records the pending stop index before loading the points, so any
     * bind triggered by the new data sees the new index. The work and its point list must be
     * non-null.
     */
    public void setWork(Work work) {
        this.work = work;
        autoRefresh = true;
        // 需要计算出操作点所在位置
        operatePosition = WorkUtil.getFirstPendingPointIndex(work);
        List<DistributionSite> points = work.getPoints();
        List<DistributionSite> items = new ArrayList<>();
        // items is a new list holding the same DistributionSite objects, so the adapter is not
        // handed the work's own list instance.
        for (DistributionSite distributionSite : points) {
            items.add(distributionSite);
            distributionSite.setOrderList(distributionSite.getOrderList());
        }
        setData(items);
    }

    class SecondHandoverViewHolder extends BaseViewHolder<DistributionSite> {

        @BindView(R.id.type_iv)
        protected ImageView typeIv;
        @BindView(R.id.status_tv)
        protected TextView statusTv;
        @BindView(R.id.time_tv)
        protected TextView timeTv;
        @BindView(R.id.take_photo_iv)
        protected ImageView takePhotoIv;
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
        @BindView(R.id.primary_btn)
        protected Button primaryBtn;
        @BindView(R.id.button_layout)
        protected ViewGroup buttonLayout;
        private final View.OnClickListener clickListener = this::onClick;
        /**
         * Used for the time text while the stop's status is 10 or 15; grayColor covers every other
         * status.
         */
        @BindColor(R.color.accent_color)
        protected int accentColor;
        @BindColor(R.color.text_info)
        protected int grayColor;

        /**
         * Listeners are attached once per holder rather than in bind. onClick finds the row
         * through tags at click time, so the listeners stay valid when the holder is reused.
         */
        public SecondHandoverViewHolder(BaseRecyclerAdapter<DistributionSite, SecondHandoverViewHolder>
                                                adapter, View itemView) {
            super(adapter, itemView);
            contactsTv.setOnClickListener(clickListener);
            secondContactsTv.setOnClickListener(clickListener);
            primaryBtn.setOnClickListener(clickListener);
            takePhotoIv.setOnClickListener(clickListener);
            distanceIv.setOnClickListener(clickListener);
        }

        /**
         * Shows the toast and copies the site's address. Returning false reports the long click as
         * not consumed.
         */
        private boolean copyAddress(DistributionSite site, View view) {
            ToastUtils.showToast(R.string.address_copied);
            AppUtils.copyToClipboard("address", site.getAddress());
            return false;
        }

        private void onClick(View v) {
            if (!ClickThrottle.isValidClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.second_contacts_tv:
                case R.id.contacts_tv:
                    // 拨打电话
                    String phone = (String) v.getTag();
                    if (!TextUtils.isEmpty(phone)) {
                        SystemUtils.call(phone);
                    }
                    break;
                case R.id.distance_iv:
                    // The row's adapter position is read from the itemView tag and used to fetch
                    // the site. After an analytics event, the site's coordinates and address go to
                    // the navigator.
                    Integer position = (Integer) itemView.getTag();
                    DistributionSite site = SecondHandoverAdapter.this.getItem(position);
                    String latitude = site.getLatitude();
                    String longitude = site.getLongitude();
                    AnalyticsHelper.onEvent(SecondHandoverAdapter.this.context, "nave", "driver_upload");
                    NaviLauncher.navigate(latitude, longitude, site.getAddress());
                    break;
                case R.id.primary_btn:
                case R.id.secondary_btn:
                    // The button's tag holds the action code set in bind (2 or 4), and the
                    // itemView tag holds the row position. If either is missing, nothing is
                    // dispatched.
                    Integer action = (Integer) v.getTag();
                    Integer actionPosition = (Integer) itemView.getTag();
                    if (action != null && actionPosition != null) {
                        dispatchSiteAction(action, SecondHandoverAdapter.this.getItem(actionPosition));
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Binds rows whose type is neither 10 nor 20. They show no photo icon or contacts, and the
         * button is tagged 4 only while the status is 10 or 15; otherwise the button area is
         * hidden.
         */
        private void bindDefaultState(DistributionSite site) {
            typeIv.setImageResource(R.drawable.icon_site_other);
            takePhotoIv.setVisibility(View.GONE);
            contactsTv.setVisibility(View.GONE);
            secondContactsTv.setVisibility(View.GONE);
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
         * Binds type-20 rows. It collects up to two distinct non-empty receiver phones in
         * order-list order, using the count so far as the index into the two contact views. For
         * example, orders with phones A, A, empty, B, C fill contactsTv with A and
         * secondContactsTv with B, then stop.
         */
        private void bindOrderContacts(DistributionSite site) {
            typeIv.setImageResource(R.drawable.icon_site_delivery);
            takePhotoIv.setVisibility(View.GONE);
            // Both contact views start hidden, so a reused row does not keep a previous site's
            // contacts when this site has fewer.
            contactsTv.setVisibility(View.GONE);
            secondContactsTv.setVisibility(View.GONE);
            List<OrderInWork> orderList = site.getOrderList();
            if (orderList != null && !orderList.isEmpty()) {
                TextView[] contactTvs = new TextView[]{contactsTv, secondContactsTv};
                String name;
                String phone;
                List<String> phones = new ArrayList<>();
                for (OrderInWork orderInWork : orderList) {
                    phone = orderInWork.getReceivePhone();
                    if (!TextUtils.isEmpty(phone) && !phones.contains(phone)) {
                        name = orderInWork.getReceiveName();
                        TextView tv = contactTvs[phones.size()];
                        WorkUtil.bindOptionalText(tv, name, phone);
                        phones.add(phone);
                        if (phones.size() == 2) {
                            break;
                        }
                    }
                }
            }
            buttonLayout.setVisibility(View.VISIBLE);
            // Status 10 or 15 tags the button 2, status 20 tags it 4, and any other status hides
            // the button area.
            int status = site.getStatus();
            if (status == 10 || status == 15) {
                primaryBtn.setText(R.string.site_action_arrive);
                primaryBtn.setTag(2);
            } else if (status == 20) {
                primaryBtn.setText(R.string.site_action_finish);
                primaryBtn.setTag(4);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Binds type-10 rows, with the dispatch contact in the first contact view. Status 10 tags
         * the button 2; when the work's face-recognition appeal reports an exception, the label
         * carries the appeal's examine status. Status 20 tags it 4, and other statuses hide the
         * button area.
         */
        private void bindDispatchSite(DistributionSite site) {
            int status = site.getStatus();
            typeIv.setImageResource(R.drawable.icon_site_dispatch);
            WorkUtil.bindOptionalText(contactsTv, site.getDispatchName(), site.getDispatchPhone());
            secondContactsTv.setVisibility(View.GONE);
            if (status == 10) {
                FaceRecognitionAppealDetail appealApply = work.getFaceRecognitionAppeal();
                if (appealApply != null && appealApply.isExistException()) {
                    primaryBtn.setText(ResourceUtils.getString(R.string.site_action_face_appeal, appealApply.getExamineStatusDisplay()));
                } else {
                    primaryBtn.setText(R.string.site_action_face_arrive);
                }
                primaryBtn.setTag(2);
                buttonLayout.setVisibility(View.VISIBLE);
            } else if (status == 20) {
                primaryBtn.setText(R.string.site_action_complete);
                primaryBtn.setTag(4);
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the status and time texts. The check-in time is cut from yyyy-MM-dd HH:mm:ss to
         * HH:mm, so a value ending 08:30:00 gives 08:30, and an empty check-in time gives an empty
         * string. Status 10 and 15 put a deadline line in the status text and late text when a
         * check-in time exists. Status 20 shows the arrival time, and 30 shows the arrival and
         * finish times.
         */
        private void bindStatus(DistributionSite site) {
            int status = site.getStatus();
            statusTv.setText(site.getStatusDisplay());
            // Cleared first so that statuses with no time line, and rows with no check-in time, do
            // not show text left from an earlier bind.
            timeTv.setText(null);
            boolean isExpired = status == 15 || status == 10;
            timeTv.setTextColor(isExpired ? accentColor : grayColor);
            String checkInTime = site.getCheckInTime();
            String time = TextUtils.isEmpty(checkInTime) ? "" : DateUtils.convertFormat(checkInTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            if (status == 10) {
                // Type-10 stops use the check-in deadline string and one late label; other types
                // use the arrive deadline and a different label.
                if (site.getType() == 10) {
                    statusTv.setText(ResourceUtils.getString(R.string.site_checkin_deadline, time));
                    if (!TextUtils.isEmpty(checkInTime)) {
                        timeTv.setText(DelayTextFormatter.buildLateText(checkInTime, "已迟到"));
                    }
                } else {
                    statusTv.setText(ResourceUtils.getString(R.string.site_arrive_deadline, time));
                    if (!TextUtils.isEmpty(checkInTime)) {
                        timeTv.setText(DelayTextFormatter.buildLateText(checkInTime, "已超时"));
                    }
                }
            } else if (status == 15) {
                statusTv.setText(ResourceUtils.getString(R.string.site_arrive_deadline, time));
                if (!TextUtils.isEmpty(checkInTime)) {
                    timeTv.setText(DelayTextFormatter.buildLateText(checkInTime, "已迟到"));
                }
            } else if (status == 20) {
                timeTv.setText(ResourceUtils.getString(R.string.site_arrived_time, DateUtils.formatTime(site.getArrivedTime())));
            } else if (status == 30) {
                timeTv.setText(ResourceUtils.getString(R.string.site_arrived_finished_time,
                        DateUtils.formatTime(site.getArrivedTime()), DateUtils.formatTime(site.getFinishedTime())));
            }
        }

        /**
         * The order matters: bindStatus runs first, then the per-type binder, then
         * updateSelection, whose icon and enabled state replace those the binders set.
         */
        @Override
        public void bind(DistributionSite site) {
            destinationAddressTv.setText(site.getAddress());
            destinationAddressLayout.setOnLongClickListener(view ->
                    copyAddress(site, view));
            bindStatus(site);
            if (site.getType() == 10) {
                bindDispatchSite(site);
            } else if (site.getType() == 20) {
                bindOrderContacts(site);
            } else {
                bindDefaultState(site);
            }
            int position = getAdapterPosition();
            LogUtils.debug("operatePoint = " + operatePosition);
            LogUtils.debug("operatePoint position = " + position);
            // A negative pending index marks every row selected. Otherwise only the row whose
            // adapter position equals it is selected; with index 2, rows 0, 1 and 3 are greyed and
            // their buttons disabled.
            if (operatePosition < 0) {
                updateSelection(true, site.getType());
            } else {
                updateSelection(position == operatePosition, site.getType());
            }
        }

        /**
         * Picks the blue address colour and the coloured icon for the selected row, and grey
         * versions otherwise. Disabling primaryBtn blocks actions on every row except the selected
         * one.
         */
        private void updateSelection(boolean selected, int type) {
            destinationAddressTv.setTextColor(ResourceUtils.getColor(selected ? R.color.text_blue : R.color.text_info));
            if (type == 10) {
                typeIv.setImageDrawable(ResourceUtils.getDrawable(selected ? R.drawable.icon_site_dispatch : R.drawable.icon_site_dispatch_gray));
            } else if (type == 20) {
                typeIv.setImageDrawable(ResourceUtils.getDrawable(selected ? R.drawable.icon_site_delivery : R.drawable.icon_site_delivery_gray));
            } else {
                typeIv.setImageDrawable(ResourceUtils.getDrawable(selected ? R.drawable.icon_site_other : R.drawable.icon_site_other_gray));
            }
            primaryBtn.setEnabled(selected);
        }
    }

    /**
     * Implemented by the caller. It receives the site for button actions tagged 2 and 4
     * respectively.
     */
    public interface SiteActionListener {
        void onPrimaryAction(DistributionSite site);

        void onConfirmAction(DistributionSite site);
    }
}

/*
 * Drives the list of handover stops (DistributionSite) of one Work. Each row shows its address,
 * status and times, contacts, and a primary button whose action is an integer tag. Only two
 * actions exist, complete (1) and arrive (2), and both go to HandoverActionListener. setWork must
 * run before rows bind, because binding reads work and focusIndex. A registered observer schedules
 * notifyDataSetChanged one minute after each full change while refresh is enabled, so rows rebind
 * every minute.
 */
package workbench2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.OrderDetailBinding3;
import app.map.util.NaviLauncher;
import app.picker.WorkUtil;
import text.DelayTextFormatter;
import app.ui.dialog.TagSpan;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;

import analytics.AnalyticsHelper;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.service.ReportService;

import java.util.ArrayList;
import java.util.List;

/**
 * 交接点位列表
 */
public class HandoverSiteAdapter extends BaseRecyclerAdapter<DistributionSite, HandoverSiteAdapter.HandoverViewHolder> {

    /**
     * Read during binding for the appeal and last-pending-point checks, so it must be set through
     * setWork before rows bind.
     */
    private Work work = null;
    /**
     * Position of the only row with enabled buttons. A negative value enables all rows.
     */
    private int focusIndex;
    private boolean refreshEnabled = false;

    /**
     * Enabling also refreshes at once, and through the observer that starts the one-minute cycle.
     * Disabling only stops rescheduling; a run already queued still fires once.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        if (this.refreshEnabled) {
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setWork(Work work) {
        this.work = work;
        this.refreshEnabled = true;
        // Computed only here, so focus moves only when a new work is set.
        focusIndex = WorkUtil.getFirstPendingPointIndex(work);
        // Called last, so rows bound from these points see the new work and focus.
        this.setItems(work.getPoints());
    }

    public HandoverSiteAdapter(Context context, HandoverActionListener listener) {
        super(context);
        this.listener = listener;
        // dataObserver and refreshRunnable are declared further down, but as instance initialisers
        // they are assigned before this body runs, so a non-null observer is registered.
        registerAdapterDataObserver(this.dataObserver);
    }

    @NonNull
    @Override
    public HandoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All view types share one layout.
        OrderDetailBinding3 binding = OrderDetailBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HandoverViewHolder(this, binding);
    }

    /**
     * Each full data change cancels the pending refresh and, while enabled, queues one a minute
     * later. The runnable's own notifyDataSetChanged lands back here, which keeps the cycle
     * running.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // 清除已排队的刷新任务
            AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
            // 每60秒后刷新一次
            if (refreshEnabled) {
                AppUtils.getMainHandler().postDelayed(refreshRunnable, 60000);
            }
        }
    };

    /**
     * The same instance is reused so that removeCallbacks can find the one posted earlier.
     */
    private final Runnable refreshRunnable = this::notifyDataSetChanged;
    /**
     * Final and set in the constructor. A null listener makes dispatchAction do nothing.
     */
    private final HandoverActionListener listener;

    /**
     * Inner class, so it reads the adapter's work, focusIndex and listener. Recycled rows are
     * reset step by step in the bind methods.
     */
    class HandoverViewHolder extends BaseViewHolder<DistributionSite> {
        protected int highlightColor;
        protected int normalColor;
        private final OrderDetailBinding3 binding;
        protected HandoverViewHolder(BaseRecyclerAdapter<DistributionSite, ? extends BaseViewHolder<DistributionSite>> context, OrderDetailBinding3 binding) {
            super(context, binding.getRoot());
            // Remark colours, chosen by status in bindTimeStatus.
            highlightColor = ResourceUtils.getColor(R.color.error);
            normalColor = ResourceUtils.getColor(R.color.textSecondary);
            this.binding = binding;
            // Five views share this listener; the divider gets none here, so it carries no action
            // in this list.
            binding.nameText.setOnClickListener(clickListener);
            binding.statusText.setOnClickListener(clickListener);
            binding.primaryButton.setOnClickListener(clickListener);
            binding.secondaryButton.setOnClickListener(clickListener);
            binding.avatar.setOnClickListener(clickListener);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttled taps are dropped before any branch runs.
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                // The item index is read from the item view's tag.
                Integer index = (Integer) itemView.getTag();
                if (v == binding.nameText || v == binding.statusText) {
                    // A contact view's tag is expected to be a phone number; an empty one is
                    // ignored.
                    String phone = (String) v.getTag();
                    if (!TextUtils.isEmpty(phone)) {
                        SystemUtils.dialPhone(phone);
                    }
                } else if (v == binding.primaryButton || v == binding.secondaryButton) {
                    // Codes come from bind: 1 or 2 on the primary button, or null for unknown site
                    // types, which skips dispatch.
                    Integer buttonType = (Integer) v.getTag();
                    if (buttonType != null && index != null) {
                        dispatchAction(buttonType, getItem(index));
                    }
                } else if (v == binding.avatar) {
                    DistributionSite site = getItem(index);
                    String latitude = site.getLatitude();
                    String longitude = site.getLongitude();
                    // The event label distinguishes this list in analytics before navigation
                    // starts.
                    AnalyticsHelper.onEvent(context, "nave", "handover2");
                    NaviLauncher.navigateToCoordinates(latitude, longitude, site.getAddress());
                }
            }
        };

        /**
         * 按按钮类型分发操作
         */
        private void dispatchAction(int type, DistributionSite distributionSite) {
            // Without a listener the report call is skipped too.
            if (listener == null) {
                return;
            }
            // Runs for every tap that reaches here, even when the code below matches nothing.
            ReportService.reportAsync(context);
            // Only codes 1 and 2 are handled; any other value is ignored.
            switch (type) {
                case 1:
                    // 完成接驳
                    listener.onComplete(distributionSite);
                    break;
                case 2:
                    // 已到达
                    listener.onArrive(distributionSite);
                    break;
            }
        }

        /**
         * Returns false, so the long click is not consumed after the address is copied.
         */
        private static boolean copyAddress(DistributionSite site, View view) {
            ToastUtils.showShortRes(R.string.address_copied);
            AppUtils.copyToClipboard("address", site.getAddress());
            return false;
        }

        /**
         * For type 20 sites: shows up to two receiver contacts and sets the primary action from
         * the status.
         */
        private void bindOrderState(DistributionSite site) {
            binding.badge.setImageResource(R.drawable.ic_order_single);
            // Hidden first, so a recycled row does not keep earlier contacts.
            binding.nameText.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.GONE);
            List<OrderInWork> orderInWorkList = site.getOrderList();

            if (orderInWorkList != null && !orderInWorkList.isEmpty()) {
                TextView[] infoViews = new TextView[]{binding.nameText, binding.statusText};
                List<String> recvPhones = new ArrayList<>();
                for (OrderInWork orderInWork : orderInWorkList) {
                    String recvPhone = orderInWork.getReceivePhone();
                    // Skips blank and repeated phones. For example, phones P, P, Q fill nameText
                    // with P and statusText with Q.
                    if (!TextUtils.isEmpty(recvPhone) && !recvPhones.contains(recvPhone)) {
                        int pos = recvPhones.size();
                        WorkUtil.bindOptionalText(infoViews[pos], orderInWork.getReceiveName(), recvPhone);
                        recvPhones.add(recvPhone);
                        // Two is the size of infoViews, so pos stays in range.
                        if (recvPhones.size() == 2) {
                            break;
                        }
                    }
                }
            }
            // The divider's visibility is not set anywhere in this class.
            binding.secondaryButton.setVisibility(View.GONE);
            binding.infoPanel.setVisibility(View.VISIBLE);
            // 设置主按钮功能
            switch (site.getStatus()) {
                // Statuses 10 and 15 offer completion (code 1).
                case 10:
                case 15:
                    binding.primaryButton.setText(R.string.finish_feeder);
                    binding.primaryButton.setTag(1);
                    break;
                // Status 20 always offers arrival (code 2), with no photo or last-point check.
                case 20:
                    // 当前点位需要上报已到达
                    binding.primaryButton.setText(R.string.feeder_arrive);
                    binding.primaryButton.setTag(2);
                    break;
                // Any other status hides the info panel.
                default:
                    binding.infoPanel.setVisibility(View.GONE);
                    break;
            }

        }

        /**
         * Non-focused rows get secondary text, the _alpha badge and disabled buttons. This
         * overrides the badge set by the earlier bind steps.
         */
        private void updateActionState(boolean onFocus, int workType) {
            binding.valueText.setTextColor(ResourceUtils.getColor(onFocus ? R.color.textPrimary : R.color.textSecondary));
            // 设置左侧的控制标识
            if (workType == 10) {
                binding.badge.setImageDrawable(ResourceUtils.getDrawable(onFocus ? R.drawable.ic_order_list_plan : R.drawable.ic_order_list_plan_alpha));

            } else if (workType == 20) {
                binding.badge.setImageDrawable(ResourceUtils.getDrawable(onFocus ? R.drawable.ic_order_single : R.drawable.ic_order_single_alpha));
            } else {
                binding.badge.setImageDrawable(ResourceUtils.getDrawable(onFocus ? R.drawable.ic_order_list : R.drawable.ic_order_list_alpha));
            }
            binding.primaryButton.setEnabled(onFocus);
            binding.secondaryButton.setEnabled(onFocus);

        }

        /**
         * 派送任务信息
         *
         * @param site 当前点位
         */
        private void bindDispatch(DistributionSite site) {
            // For type 10 sites: the dispatcher contact goes into nameText, and the action is
            // chosen from the status.
            int status = site.getStatus();
            // 设置左侧的控制标识
            binding.badge.setImageResource(R.drawable.ic_order_list_plan);
            WorkUtil.bindOptionalText(binding.nameText, site.getDispatchName(), site.getDispatchPhone());
            binding.statusText.setVisibility(View.GONE);
            binding.secondaryButton.setVisibility(View.GONE);
            binding.infoPanel.setVisibility(View.VISIBLE);
            switch (status) {
                case 10:
                    // Needs work to be set. Either label keeps code 1, so the tap reaches
                    // onComplete.
                    FaceRecognitionAppealDetail appealDetail = work.getFaceRecognitionAppeal();
                    if (appealDetail != null && appealDetail.isExistException()) {
                        // 人脸识别异常
                        binding.primaryButton.setText(ResourceUtils.getFormattedString(R.string.str_fmt_exception_type, appealDetail.getExamineStatusDisplay()));
                    } else {
                        binding.primaryButton.setText(R.string.str_start_confirm);
                    }
                    binding.primaryButton.setTag(1);
                    break;
                // Status 20 always maps to arrival (code 2).
                case 20:
                    // 当前点位需要上报已到达
                    binding.primaryButton.setText(R.string.str_end_confirm);
                    binding.primaryButton.setTag(2);
                    break;
                // Other statuses hide the info panel.
                default:
                    binding.infoPanel.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * 运单到达信息
         */
        private void bindTimeStatus(DistributionSite site) {

            // Starts from the status display, an empty remark and a hidden date line, so recycled
            // rows are cleared before the status cases below apply.
            int type = site.getType();
            int status = site.getStatus();
            // 设置状态
            binding.priceText.setText(site.getStatusDisplay());
            boolean highlight = false;
            binding.remarkText.setText(null);
            binding.dateText.setVisibility(View.GONE);
            // 设置状态文字颜色
            switch (status) {
                case 10:
                case 15:
                    highlight = true;
                    break;
            }

            // Error colour for statuses 10 and 15; the secondary colour otherwise.
            binding.remarkText.setTextColor(highlight ? highlightColor : normalColor);

            String arriveTime = site.getCheckInTime();
            String completeTime = site.getCheckOutTime();

            // Reformats yyyy-MM-dd HH:mm:ss to HH:mm; for example, a time part of 09:30:00 becomes
            // 09:30. An empty input gives an empty string.
            String arriveText = TextUtils.isEmpty(arriveTime) ? "" : DateUtils.formatDate(arriveTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            String completeText = TextUtils.isEmpty(completeTime) ? "" : DateUtils.formatDate(completeTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            // Status 10 with type 10 shows ETA and 已迟到, other types show the timeout format with
            // 已超时, and status 15 shows the timeout format with 已迟到. Delay marks are added only
            // when a check-in time exists.
            switch (status) {
                case 10:
                    if (type == 10) {
                        // 派送
                        binding.priceText.setText(ResourceUtils.getFormattedString(R.string.str_eta_fmt, arriveText));
                        if (!TextUtils.isEmpty(arriveTime)) {
                            binding.remarkText.setText(DelayTextFormatter.formatDelay(arriveTime, "已迟到"));
                        }
                    } else {
                        binding.priceText.setText(ResourceUtils.getFormattedString(R.string.recv_timeout_fmt, arriveText));
                        if (!TextUtils.isEmpty(arriveTime)) {
                            binding.remarkText.setText(DelayTextFormatter.formatDelay(arriveTime, "已超时"));
                        }
                    }
                    break;
                case 15:
                    binding.priceText.setText(ResourceUtils.getFormattedString(R.string.recv_timeout_fmt, arriveText));
                    if (!TextUtils.isEmpty(arriveTime)) {
                        binding.remarkText.setText(DelayTextFormatter.formatDelay(arriveTime, "已迟到"));
                    }
                    break;
                case 20:
                    // 如果不是最后一单，显示结束时间
                    binding.remarkText.setText(ResourceUtils.getFormattedString(R.string.str_arrived_fmt, DateUtils.getTimePart(site.getArrivedTime())));
                    // Builds the date line from the check-out text, followed by its delay mark
                    // when that time is present.
                    if (!WorkUtil.isLastPendingPoint(work, site)) {
                        SpannableStringBuilder completeSS = new SpannableStringBuilder();

                        String answer = ResourceUtils.getFormattedString(R.string.feed_timing_fmt, completeText);
                        completeSS.append(answer);
                        if (!TextUtils.isEmpty(completeTime)) {
                            CharSequence delayMark = DelayTextFormatter.formatDelay(completeTime, "已迟到");
                            completeSS.append(delayMark);
                        }
                        binding.dateText.setText(completeSS);
                        binding.dateText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 30:
                    // 完成接驳
                    binding.remarkText.setText(ResourceUtils.getFormattedString(R.string.feeder_complete_time, DateUtils.getTimePart(site.getArrivedTime()), DateUtils.getTimePart(site.getFinishedTime())));
                    break;
            }
        }

        /**
         * bindTimeStatus runs first, then the type-specific binder, then updateActionState, so the
         * final badge and enabled state come from focus.
         */
        @Override
        public void bind(DistributionSite site, int position) {
            // 加上地址
            String pointCode = (TextUtils.isEmpty(site.getPointCode()) ? "" : site.getPointCode());
            String addressText = TextUtils.isEmpty(site.getAddress()) ? "" : site.getAddress();

            // The point code is joined directly to the address. For example, A3 plus X gives A3X,
            // with the TagSpan over 0 to 2. An empty code gets no span.
            SpannableString addressSS = new SpannableString(pointCode + addressText);
            if (!pointCode.isEmpty()) {
                TagSpan tagSpan = new TagSpan();
                addressSS.setSpan(tagSpan, 0, pointCode.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The lambda captures this site, so long-press copies the current row's address.
            binding.valueText.setText(addressSS);
            // 设置长按复制功能
            binding.detailPanel.setOnLongClickListener(v -> copyAddress(site, v));
            // 设置状态和时间
            bindTimeStatus(site);
            int type = site.getType();

            if (type == 10) {
                // 派送
                bindDispatch(site);
            } else if (type == 20) {
                bindOrderState(site);
            } else {
                // Unknown types show only the address and status; the null tag makes button taps
                // do nothing.
                binding.nameText.setVisibility(View.GONE);
                binding.statusText.setVisibility(View.GONE);
                binding.infoPanel.setVisibility(View.GONE);
                binding.primaryButton.setTag(null);
            }

            // A negative focusIndex enables every row; otherwise only the matching position is
            // enabled.
            boolean onFocus = focusIndex < 0 || position == focusIndex;
            updateActionState(onFocus, site.getType());
        }
    }


    public interface HandoverActionListener {

        /**
         * Called for action code 2.
         */
        void onArrive(DistributionSite site);

        /**
         * Called for action code 1, from both the complete and the start-confirm buttons.
         */
        void onComplete(DistributionSite site);

    }
}

/*
 * Drives a RecyclerView list of the stops (DistributionSite) of one Work. Each row shows the
 * stop's code and address, a status and time line, up to two contacts, and a primary button whose
 * action is stored as an integer tag. setWork must run before rows bind, because binding reads
 * work and focusIndex. Every notifyDataSetChanged reaches the registered observer, which schedules
 * another one a minute later while refresh is enabled, so rows rebind once a minute. Taps are
 * throttled, then dial a phone, launch navigation, or call FeederActionListener with the code
 * taken from the tapped view's tag.
 */
package workbench2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * 接驳
 */
public class FeederSiteAdapter extends BaseRecyclerAdapter<DistributionSite, FeederSiteAdapter.FeederViewHolder> {

    /**
     * Receives row actions. It may be null, in which case dispatchAction ignores every button tap.
     */
    private final FeederActionListener listener;
    /**
     * Registered in the constructor, so it sees every notifyDataSetChanged on this adapter,
     * including those made by refreshRunnable itself; that feedback keeps the one-minute cycle
     * going. The queued runnable is removed first, so repeated changes never stack several pending
     * refreshes and only the latest change schedules the next one.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // 清除已排队的刷新任务
            AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
            // 每60秒后刷新一次
            if (refreshEnabled) {
                // 60000 ms is one minute. When refreshEnabled is false nothing is posted, so the
                // cycle ends after any run that is already queued fires.
                AppUtils.getMainHandler().postDelayed(refreshRunnable, 60000);
            }
        }
    };

    /**
     * A single instance is kept so that removeCallbacks matches the exact runnable posted earlier;
     * a new lambda each time would not be found and cancelled.
     */
    private final Runnable refreshRunnable = this::notifyDataSetChanged;

    /**
     * Set by setWork and read during binding for the face-recognition appeal and the
     * last-pending-point checks. A row bound before setWork sees null here.
     */
    private Work work = null;
    /**
     * Position of the row whose buttons stay enabled. A negative value enables every row, as bind
     * shows.
     */
    private int focusIndex;
    /**
     * Flag the observer checks before it schedules the next minute's refresh.
     */
    private boolean refreshEnabled = false;

    /**
     * Turning the flag on also calls notifyDataSetChanged at once, and through the observer that
     * starts the timed cycle. Turning it off only stops the next rescheduling; it does not cancel
     * a run that is already queued.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        if (this.refreshEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the work and the flag before setItems, so rows bound from the new points already see
     * the new work and focus index.
     */
    public void setWork(Work work) {
        this.work = work;
        this.refreshEnabled = true;
        // Computed only here. Later status changes inside the same Work do not move the focus
        // until setWork is called again.
        focusIndex = WorkUtil.getFirstPendingPointIndex(work);
        this.setItems(work.getPoints());
    }

    public FeederSiteAdapter(Context context, FeederActionListener listener) {
        super(context);
        this.listener = listener;
        // Registration ties the refresh cycle to this adapter's own change notifications for as
        // long as the adapter exists.
        registerAdapterDataObserver(this.dataObserver);
    }

    @Override
    public FeederViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType inflates the same binding layout, and the holder receives this adapter as
        // its owner.
        OrderDetailBinding3 binding = OrderDetailBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FeederViewHolder(this, binding);
    }

    /**
     * Inner (non-static) class, so each holder reads the adapter's listener, work and focusIndex
     * directly. Holders are recycled, so the bind steps reset the visibility, text and tags they
     * depend on before setting new values.
     */
    class FeederViewHolder extends BaseViewHolder<DistributionSite> {
        protected int highlightColor;
        protected int normalColor;
        private final OrderDetailBinding3 binding;

        protected FeederViewHolder(BaseRecyclerAdapter<DistributionSite, ? extends BaseViewHolder<DistributionSite>> context, OrderDetailBinding3 binding) {
            super(context, binding.getRoot());
            // Resolved once per holder and reused by bindTimeStatus to colour the remark line.
            highlightColor = ResourceUtils.getColor(R.color.error);
            normalColor = ResourceUtils.getColor(R.color.textSecondary);
            this.binding = binding;
            // One listener serves all six views, and onClick tells them apart by identity.
            binding.nameText.setOnClickListener(clickListener);
            binding.statusText.setOnClickListener(clickListener);
            binding.primaryButton.setOnClickListener(clickListener);
            binding.secondaryButton.setOnClickListener(clickListener);
            binding.divider.setOnClickListener(clickListener);
            binding.avatar.setOnClickListener(clickListener);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The throttle check comes first, so a rapid second tap on any of these views is
                // dropped entirely.
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                // The row's item index comes from the item view's tag, not from the adapter
                // position.
                Integer index = (Integer) itemView.getTag();
                if (v == binding.nameText || v == binding.statusText) {
                    // A contact text's tag is expected to hold a phone number. An empty or missing
                    // tag makes the tap do nothing.
                    String phone = (String) v.getTag();
                    if (!TextUtils.isEmpty(phone)) {
                        SystemUtils.dialPhone(phone);
                    }
                } else if (v == binding.primaryButton || v == binding.secondaryButton || v == binding.divider) {
                    // Button and divider tags hold the action code written during bind (1, 2, 4, 5
                    // or 6). The null tag set for unknown site types turns the tap into a no-op.
                    Integer buttonType = (Integer) v.getTag();
                    if (buttonType != null && index != null) {
                        dispatchAction(buttonType, getItem(index));
                    }
                } else if (v == binding.avatar) {
                    // An avatar tap logs an analytics event, then starts navigation to the site's
                    // latitude and longitude along with its address.
                    DistributionSite site = getItem(index);
                    String latitude = site.getLatitude();
                    String longitude = site.getLongitude();
                    AnalyticsHelper.onEvent(context, "nave", "feeder");
                    NaviLauncher.navigateToCoordinates(latitude, longitude, site.getAddress());
                }
            }
        };

        /**
         * 按按钮类型分发操作
         */
        private void dispatchAction(int type, DistributionSite distributionSite) {
            // With no listener nothing happens, not even the report call below.
            if (listener == null) {
                return;
            }
            // Runs for every tap that reaches this point, even when the code matches no case
            // below.
            ReportService.reportAsync(context);
            // Code 3, and any value other than 1, 2, 4, 5 or 6, falls through without a callback.
            switch (type) {
                case 1:
                    // 完成接驳
                    listener.onComplete(distributionSite);
                    break;
                case 2:
                    // 已到达
                    listener.onArrive(distributionSite);
                    break;
                case 4:
                    // 点位照拍摄
                    listener.onPhotoUpload(distributionSite);
                    break;
                case 5:
                    // 上报异常
                    listener.onReport(distributionSite);
                    break;
                case 6:
                    // 不接驳了
                    listener.onFailure(distributionSite);
                    break;
            }
        }

        /**
         * Long-press handler. Returning false leaves the long click unconsumed, so the view's
         * other long-press handling can still run after the copy.
         */
        private static boolean copyAddress(DistributionSite site, View view) {
            ToastUtils.showShortRes(R.string.address_copied);
            AppUtils.copyToClipboard("address", site.getAddress());
            return false;
        }

        /**
         * Binds a type 20 site: up to two distinct receiver contacts go into the two info texts,
         * and the primary action is chosen from the status.
         */
        private void bindOrderState(DistributionSite site) {
            binding.badge.setImageResource(R.drawable.ic_order_single);
            // Both texts are hidden first, so a recycled row never shows an earlier site's
            // contacts when this site has fewer.
            binding.nameText.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.GONE);
            List<OrderInWork> orderInWorkList = site.getOrderList();

            if (orderInWorkList != null && !orderInWorkList.isEmpty()) {
                TextView[] infoViews = new TextView[]{binding.nameText, binding.statusText};
                List<String> recvPhones = new ArrayList<>();
                for (OrderInWork orderInWork : orderInWorkList) {
                    String recvPhone = orderInWork.getReceivePhone();
                    // Receivers are deduplicated by phone and blank phones are skipped. For
                    // example, orders with phones P, P, empty, Q and R put P in nameText and Q in
                    // statusText, then stop.
                    if (!TextUtils.isEmpty(recvPhone) && !recvPhones.contains(recvPhone)) {
                        int pos = recvPhones.size();
                        WorkUtil.bindOptionalText(infoViews[pos], orderInWork.getReceiveName(), recvPhone);
                        recvPhones.add(recvPhone);
                        // Stopping at two keeps pos inside the two-element infoViews array.
                        if (recvPhones.size() == 2) {
                            break;
                        }
                    }
                }
            }
            // The secondary button is always hidden here. The divider stays hidden unless status
            // 20 needs the report/abandon pair below.
            binding.secondaryButton.setVisibility(View.GONE);
            binding.infoPanel.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            // 设置主按钮功能
            switch (site.getStatus()) {
                // Statuses 10 and 15 both offer completion (code 1).
                case 10:
                case 15:
                    binding.primaryButton.setText(R.string.finish_feeder);
                    binding.primaryButton.setTag(1);
                    break;
                case 20:
                    // Priority at status 20: the point photo (code 4) comes first. Next is arrival
                    // (code 2) when this is the last pending point. Otherwise the button reports
                    // (code 5) and the divider becomes the abandon action (code 6).
                    if (site.getNeedPointImage() == 1) {
                        // 拍摄点位照
                        binding.primaryButton.setText(R.string.feeder_arrive);
                        binding.primaryButton.setTag(4);
                    } else if (WorkUtil.isLastPendingPoint(work, site)) {
                        // 当前点位需要上报已到达
                        binding.primaryButton.setText(R.string.feeder_arrive);
                        binding.primaryButton.setTag(2);
                    } else {
                        // 当前点位不需要上报已到达，上报异常
                        binding.primaryButton.setText(R.string.report_exception);
                        binding.primaryButton.setTag(5);
                        binding.divider.setTag(6);
                        binding.divider.setVisibility(View.VISIBLE);
                    }
                    break;
                // Any other status hides the whole info panel.
                default:
                    binding.infoPanel.setVisibility(View.GONE);
                    break;
            }

        }

        /**
         * Dims every row except the focused one: secondary text colour, the _alpha badge variant
         * and disabled buttons. The badge set here replaces the one chosen by the type-specific
         * bind methods.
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
            // Binds a type 10 site: the dispatcher contact goes into nameText, and the primary
            // action is chosen from the status.
            int status = site.getStatus();
            // 设置左侧的控制标识
            binding.badge.setImageResource(R.drawable.ic_order_list_plan);
            WorkUtil.bindOptionalText(binding.nameText, site.getDispatchName(), site.getDispatchPhone());
            binding.statusText.setVisibility(View.GONE);
            binding.secondaryButton.setVisibility(View.GONE);
            binding.infoPanel.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            switch (status) {
                case 10:
                    // Reads the work-level appeal, so setWork must already have run. Both text
                    // variants keep code 1, so the tap still reaches onComplete.
                    FaceRecognitionAppealDetail appealDetail = work.getFaceRecognitionAppeal();
                    if (appealDetail != null && appealDetail.isExistException()) {
                        // 人脸识别异常
                        binding.primaryButton.setText(ResourceUtils.getFormattedString(R.string.str_fmt_exception_type, appealDetail.getExamineStatusDisplay()));
                    } else {
                        binding.primaryButton.setText(R.string.str_start_confirm);
                    }
                    binding.primaryButton.setTag(1);
                    break;
                case 20:
                    // Same status-20 priority as bindOrderState: photo (4), then last-pending
                    // arrival (2), otherwise report (5) with the divider as abandon (6).
                    if (site.getNeedPointImage() == 1) {
                        // 拍摄点位照
                        binding.primaryButton.setText(R.string.str_end_confirm);
                        binding.primaryButton.setTag(4);
                    } else if (WorkUtil.isLastPendingPoint(work, site)) {
                        // 当前点位需要上报已到达
                        binding.primaryButton.setText(R.string.str_end_confirm);
                        binding.primaryButton.setTag(2);
                    } else {
                        // 当前点位不需要上报已到达，上报异常
                        binding.primaryButton.setText(R.string.report_exception);
                        binding.primaryButton.setTag(5);
                        binding.divider.setTag(6);
                        binding.divider.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    // Other statuses hide the info panel.
                    binding.infoPanel.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * 运单到达信息
         */
        private void bindTimeStatus(DistributionSite site) {

            // Sets defaults first: the status display text, an empty remark and a hidden date
            // line. The switches below override these only for the statuses they handle, and the
            // reset clears anything left by a recycled row.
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

            // The remark uses the error colour for statuses 10 and 15 and the secondary colour
            // otherwise.
            binding.remarkText.setTextColor(highlight ? highlightColor : normalColor);

            String arriveTime = site.getCheckInTime();
            String completeTime = site.getCheckOutTime();
            // Check-in and check-out times are reformatted from yyyy-MM-dd HH:mm:ss to HH:mm; for
            // example, a time part of 14:05:30 shows as 14:05. An empty time gives an empty
            // string.
            String arriveText = TextUtils.isEmpty(arriveTime) ? "" : DateUtils.formatDate(arriveTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            String completeText = TextUtils.isEmpty(completeTime) ? "" : DateUtils.formatDate(completeTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            // Status 10 uses the ETA format with a 已迟到 mark for type 10, and the timeout format
            // with 已超时 for other types. Status 15 uses the timeout format with 已迟到. A delay mark
            // is added only when a check-in time exists, but the format line is shown even with an
            // empty time.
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
                    // The date line is the formatted check-out text, followed by its delay mark
                    // when a check-out time is present.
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
         * Order matters. bindTimeStatus runs first, then the type-specific binder sets contacts
         * and buttons, and updateActionState runs last so focus styling decides the final badge
         * and button state.
         */
        @Override
        public void bind(DistributionSite site, int position) {
            // 加上地址
            String pointCode = (TextUtils.isEmpty(site.getPointCode()) ? "" : site.getPointCode());
            String addressText = TextUtils.isEmpty(site.getAddress()) ? "" : site.getAddress();

            // The point code is prefixed to the address with no separator. For example, code A3
            // and address X give A3X, with the TagSpan on characters 0 to 2. With no code, no span
            // is set.
            SpannableString addressSS = new SpannableString(pointCode + addressText);
            if (!pointCode.isEmpty()) {
                TagSpan tagSpan = new TagSpan();
                addressSS.setSpan(tagSpan, 0, pointCode.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The long-press lambda captures this site, so it is replaced on every bind and always
            // copies the current row's address.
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
                // Unknown types show only the address and status. Clearing the primary tag makes a
                // stray tap do nothing.
                binding.nameText.setVisibility(View.GONE);
                binding.statusText.setVisibility(View.GONE);
                binding.infoPanel.setVisibility(View.GONE);
                binding.divider.setVisibility(View.GONE);
                binding.primaryButton.setTag(null);
            }

            // The row is in focus when focusIndex is negative or when this position equals it.
            boolean onFocus = focusIndex < 0 || position == focusIndex;
            updateActionState(onFocus, site.getType());
        }
    }


    public interface FeederActionListener {

        /**
         * Called for action code 2.
         */
        void onArrive(DistributionSite site);

        /**
         * Called for action code 1, which both the completion and the start-confirm buttons use.
         */
        void onComplete(DistributionSite site);

        /**
         * 上传照片
         */
        void onPhotoUpload(DistributionSite mCurrentUnloadPoint);

        // 上报已到达异常
        void onReport(DistributionSite site);

        /**
         * 不接驳了
         */
        void onFailure(DistributionSite site);
    }
}

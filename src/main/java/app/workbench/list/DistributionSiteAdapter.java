/*
 * Shows the stops of one work task as cards and turns taps on them into calls on a
 * SiteActionListener. showWorkSite loads either the one given site or every site of the work whose
 * type is not 5. bind then picks a branch by site type: type 10 gets the loading-side fields and
 * buttons, and every other type gets the receiver-side ones. Each action button carries an integer
 * tag, and dispatchAction maps that number to one listener method. While autoRefresh is on, every
 * row is rebound once a minute so the countdown text stays current. readOnly hides the action area
 * and the action icon.
 */
package app.workbench.list;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.DetailPanelBinding5;
import app.cruise.order.OrderUtil;
import app.map.util.NaviLauncher;
import app.picker.WorkUtil;
import app.ui.dialog.TagSpan;
import app.ui.dialog.MessageDialog;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;

import analytics.AnalyticsHelper;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FlightInfo;
import com.sytavio.driver.components.workbench.bean.Receiver;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.CruiseOrderListActivity;
import com.sytavio.driver.service.ReportService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DistributionSiteAdapter extends BaseRecyclerAdapter<DistributionSite, DistributionSiteAdapter.SiteHolder> {

    /**
     * Receives every dispatched action. When it is null, taps routed through dispatchAction do
     * nothing, but dialing, navigation, the order list and the dialogs still work.
     */
    private final SiteActionListener listener;

    //是否定时刷新列表
    private boolean autoRefresh = false;
    //只读模式无操作按钮
    private boolean readOnly = false;
    //任务操作配置
    private Work.Options options = null;
    //当前任务
    private Work work = null;

    /**
     * Posted on the main handler. Its notifyDataSetChanged fires the observer's onChanged again,
     * which posts this task again, so the two form a loop that rebinds all rows every 60 seconds.
     */
    private final Runnable refreshTask = this::notifyDataSetChanged;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Removes any pending refresh first, so a manual full refresh restarts the 60-second
            // wait instead of adding a second timer. Only onChanged is overridden, so range
            // notifications such as item inserts leave the timer alone.
            AppUtils.getMainHandler().removeCallbacks(refreshTask);
            //每分钟刷新项目的状态
            if (autoRefresh) {
                AppUtils.getMainHandler().postDelayed(refreshTask, 60000L);
            }
        }
    };

    public DistributionSiteAdapter(Context context, SiteActionListener listener) {
        super(context);
        this.listener = listener;
        // The observer has to be registered so that full-data notifications can start and restart
        // the minute timer.
        this.registerAdapterDataObserver(dataObserver);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        // Full rebind, because readOnly changes which views each row shows, not the data.
        notifyDataSetChanged();
    }

    /**
     * Turning the flag on calls onChanged directly, which posts the first refresh without
     * rebinding now. Turning it off only clears the flag: a task already posted still runs once,
     * and the notification it sends then ends the loop.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh) {
            dataObserver.onChanged();
        }
    }

    /**
     * Stores the work and switches auto-refresh on before the list is replaced.
     */
    public void showWorkSite(Work work, DistributionSite target) {
        this.work = work;
        this.autoRefresh = true;
        this.options = work.getOptions();
        // A work with null options gets a default Work.Options, because the load-button code reads
        // option flags from this field.
        if (this.options == null) {
            this.options = new Work.Options();
        }
        // With a null target, the work's sites are copied in their original order with every type
        // 5 site dropped. Example: sites of types 10, 5 and 1 give a two-row list holding the type
        // 10 and type 1 sites. With a target, the list holds only that one site.
        if (target == null) {
            //选择除类型5以外的所有点位
            List<DistributionSite> points = work.getPoints();
            List<DistributionSite> filterSites = new ArrayList<>();
            for (DistributionSite p : points) {
                if (p.getType() != 5) {
                    filterSites.add(p);
                }
            }
            setItems(filterSites);
        } else {
            setItems(Collections.singletonList(target));
        }
    }

    /**
     * Shows all sites of the work except type 5 ones.
     */
    public void showWork(Work work) {
        showWorkSite(work, null);
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type: every row inflates the same panel, and bind hides or shows
        // its parts per site.
        return new SiteHolder(this, DetailPanelBinding5.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Holds one panel binding. A single click listener serves every tappable view of the row and
     * tells them apart by identity. The action buttons carry their action number as a view tag set
     * during bind.
     */
    class SiteHolder extends BaseViewHolder<DistributionSite> {

        private final DetailPanelBinding5 binding;

        public SiteHolder(BaseRecyclerAdapter<DistributionSite, SiteHolder> adapter, DetailPanelBinding5 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;

            // Listeners are attached once per holder. The site a tap acts on is looked up at click
            // time from the row position, so a recycled holder always acts on its current item.
            binding.nameText.setOnClickListener(clickListener);
            binding.thirdText.setOnClickListener(clickListener);
            binding.secondText.setOnClickListener(clickListener);
            binding.amountText.setOnClickListener(clickListener);
            binding.secondButton.setOnClickListener(clickListener);
            binding.thirdButton.setOnClickListener(clickListener);
            binding.firstButton.setOnClickListener(clickListener);
            binding.fourthImage.setOnClickListener(clickListener);
            binding.notLoadButton.setOnClickListener(clickListener);
            binding.thirdImage.setOnClickListener(clickListener);
            binding.statusIcon.setOnClickListener(clickListener);
            binding.totalText.setOnClickListener(clickListener);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle rejects are dropped, so a quick double tap does not run
                // an action twice.
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                // The row position is read from the item view's tag. When it is null, every branch
                // that needs the site does nothing.
                Integer position = (Integer) itemView.getTag();
                if (v == binding.nameText || v == binding.thirdText) {
                    // Both contact views hold a phone string in their tag. An empty or missing
                    // phone makes the tap do nothing.
                    String phone = (String) v.getTag();
                    if (!TextUtils.isEmpty(phone)) {
                        SystemUtils.dialPhone(phone);
                    }
                } else if (v == binding.secondText) {
                    if (position != null) {
                        // Opens the order list for this site. The tap target is the progress text
                        // set at the end of bind.
                        CruiseOrderListActivity.start(context, getItem(position));
                    }
                } else if (v == binding.amountText) {
                    // The extra-info text on loading rows only opens a notice dialog and
                    // dispatches nothing.
                    showConfirmDialog();
                } else if (v == binding.secondButton || v == binding.thirdButton
                        || v == binding.firstButton) {
                    // The tag is the action number written by bindPrimaryButtons or
                    // bindLoadButtons. A button without a tag does nothing.
                    Integer action = (Integer) v.getTag();
                    if (action != null && position != null) {
                        dispatchAction(action, getItem(position));
                    }
                } else if (v == binding.fourthImage) {
                    // The three icon-style controls use fixed action numbers instead of tags:
                    // fourthImage 7 (onPickup), notLoadButton 8 (onDepart), thirdImage 9
                    // (onComplete).
                    if (position != null) {
                        dispatchAction(7, getItem(position));
                    }
                } else if (v == binding.notLoadButton) {
                    if (position != null) {
                        dispatchAction(8, getItem(position));
                    }
                } else if (v == binding.thirdImage) {
                    if (position != null) {
                        dispatchAction(9, getItem(position));
                    }
                } else if (v == binding.statusIcon) {
                    if (position == null) {
                        return;
                    }
                    DistributionSite pointInfo = getItem(position);
                    String lat = pointInfo.getLatitude();
                    String lng = pointInfo.getLongitude();
                    // Logs an analytics event, then passes the site's latitude and longitude
                    // strings and its address to the navigation launcher.
                    AnalyticsHelper.onEvent(context, "nave", "cruise");
                    NaviLauncher.navigateToCoordinates(lat, lng, pointInfo.getAddress());
                } else if (v == binding.totalText) {
                    if (position != null) {
                        // Opens the full flight list. This view is only made visible by
                        // bindFlightInfo, when there are several flights or several master
                        // waybills.
                        DialogUtils.showFlightList(context, getItem(position).getFlightInfo());
                    }
                }
            }
        };

        @Override
        public void bind(DistributionSite item) {
            // Set again on every bind, so a long press copies the address of the current item and
            // not of an earlier one.
            binding.addressLayout.setOnLongClickListener(v -> onAddressLongClick(item, v));
            // These four views are only turned visible by later branches, so they are reset here.
            // Otherwise a recycled holder would keep them visible from its previous site.
            binding.notLoadButton.setVisibility(View.GONE);
            binding.thirdImage.setVisibility(View.GONE);
            binding.priceText.setVisibility(View.GONE);
            binding.totalText.setVisibility(View.GONE);

            // Type 10 sites get the loading layout and buttons; all other types use the receiver
            // layout.
            if (item.getType() == 10) {
                bindDeliveryView(item);
            } else {
                bindReceiver(item);
            }

            // A non-empty display prefix is put in front of the address, and only the prefix gets
            // a TagSpan. Example: a 4-character prefix and the 10-character address North Gate
            // give a 14-character text with the span over indexes 0 to 4. A null address becomes
            // an empty string, so the text null is never appended.
            String tips = item.getLoadAddressDisplay();
            if (TextUtils.isEmpty(tips)) {
                binding.addressText.setText(item.getAddress());
            } else {
                String address = TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress();
                SpannableString highlighted = new SpannableString(tips + address);
                TagSpan spanR = new TagSpan();
                highlighted.setSpan(spanR, 0, tips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.addressText.setText(highlighted);
            }

            // The status text and the expected-finish countdown are bound the same way for both
            // site types.
            OrderUtil.bindSiteStatus(item, binding.statusText, binding.sixthText);
            bindCountdown(item);

            // Type 10 shows only the order count. Other types show completed against total orders,
            // and use an HTML format when the site has unpaid orders so that its markup is
            // rendered.
            if (item.getType() == 10) {
                binding.secondText.setText(ResourceUtils.getFormattedString(R.string.format_dispatch_sto_progress, item.getOrderCount()));
            } else {
                if (item.getHasUnpaid()) {
                    binding.secondText.setText(Html.fromHtml(ResourceUtils.getFormattedString(R.string.format_receive_site_progress_unpaid, item.getCompletedCount(), item.getOrderCount())));
                } else {
                    binding.secondText.setText(ResourceUtils.getFormattedString(R.string.format_receive_site_progress, item.getCompletedCount(), item.getOrderCount()));
                }
            }
        }

        //按动作编号分发到监听器
        private void dispatchAction(int action, DistributionSite site) {
            // Actions 1, 2, 3 and 5 first start an async report and then call the listener.
            // Actions 4 and 6 to 10 call the listener alone, and any other number is ignored.
            if (listener == null) {
                return;
            }
            switch (action) {
                case 1:
                    ReportService.reportAsync(context);
                    listener.onArrive(site);
                    break;
                case 2:
                    ReportService.reportAsync(context);
                    listener.onReceipt(site);
                    break;
                case 3:
                    ReportService.reportAsync(context);
                    listener.onCall(site);
                    break;
                case 4:
                    listener.onCancel(site);
                    break;
                case 5:
                    ReportService.reportAsync(context);
                    listener.onSign(site);
                    break;
                case 6:
                    listener.onUnload(site);
                    break;
                case 7:
                    listener.onPickup(site);
                    break;
                case 8:
                    listener.onDepart(site);
                    break;
                case 9:
                    listener.onComplete(site);
                    break;
                case 10:
                    listener.onReject(site);
                    break;
                default:
                    break;
            }
        }


        /**
         * Shows a toast and copies the site's address to the clipboard under the label address.
         * Returning false leaves the long press unconsumed.
         */
        private static boolean onAddressLongClick(DistributionSite site, View v) {
            ToastUtils.showShortRes(R.string.address_has_copied);
            AppUtils.copyToClipboard("address", site.getAddress());
            return false;
        }

        //绑定预计完成时间倒计时
        private void bindCountdown(DistributionSite site) {
            // The countdown view is shown only when the site asks for it, but its text is still
            // built on every bind. An empty expected time gives empty text.
            binding.fifthText.setVisibility(site.isShowCountDown() ? View.VISIBLE : View.GONE);
            String expectedTime = site.getExpectedFinishTime();
            // The expected time is parsed with a fixed yyyy-MM-dd HH:mm:ss pattern, and only its
            // HH:mm part is shown before the countdown.
            String shortTime = TextUtils.isEmpty(expectedTime) ? "" : DateUtils.formatDate(expectedTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(shortTime)) {
                builder.append(ResourceUtils.getFormattedString(R.string.format_expected_finish_time, shortTime));
                // Marks where the countdown starts, so that the color span covers only the
                // remaining or overdue part.
                int start = builder.length();
                // A positive mill means time is left. Zero or a negative value means the site is
                // overdue.
                long mill = DateUtils.parseTimeMillis(expectedTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
                // Hours and leftover minutes come from the absolute gap. Example: 2 h 25 min left
                // gives mill 8,700,000, h 2 and m 25, shown as remaining 2 h 25 min in black.
                // Being 40 min late gives h 0 and m 40, shown as overdue in the signout color.
                long h = Math.abs(mill) / (3600 * 1000);
                long m = Math.abs(mill) % (3600 * 1000) / (1000 * 60);
                builder.append(mill > 0 ? "剩余" : "已超时");
                if (h > 0) {
                    builder.append(ResourceUtils.getFormattedString(R.string.format_count_hour, String.valueOf(h)));
                }
                // Minutes are shown when they are non-zero, or when hours are zero, so the text
                // never ends with the prefix alone. Less than a minute either way shows 0 minutes,
                // and a whole number of hours shows hours only.
                if (m > 0 || h == 0) {
                    builder.append(ResourceUtils.getFormattedString(R.string.format_count_minute, String.valueOf(m)));
                }
                // Black while time remains, signout color once the site is overdue.
                ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(mill > 0 ? R.color.black : R.color.signout));
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            binding.fifthText.setText(builder);
        }

        //绑定收货点位操作按钮
        private void bindPrimaryButtons(DistributionSite site) {
            // Read-only rows hide the whole action area and skip all button setup.
            if (readOnly) {
                binding.infoLayout.setVisibility(View.GONE);
                return;
            }
            // The first and third buttons start hidden on each bind, and only the status branches
            // show them again. The second button gets a new label and tag in every branch except
            // those that hide the whole area.
            binding.firstButton.setVisibility(View.GONE);
            binding.thirdButton.setVisibility(View.GONE);
            binding.infoLayout.setVisibility(View.VISIBLE);
            // Each status sets button labels and tags. A tag is the action number that
            // dispatchAction turns into a listener call.
            int state = site.getStatus();
            switch (state) {
                case 10:
                    binding.secondButton.setText(R.string.arrived);
                    binding.secondButton.setTag(1);
                    break;
                case 15:
                    binding.secondButton.setText(R.string.site_action_arrive);
                    // Status 15 shows two buttons: the second dispatches onCall and the first
                    // dispatches onReceipt.
                    binding.secondButton.setTag(3);
                    binding.firstButton.setText(R.string.confirm_receipt);
                    binding.firstButton.setTag(2);
                    binding.firstButton.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    // The third image (action 9) is shown for isNeedReceipt values 2 and 100,
                    // whether or not the site can finish.
                    if (site.getIsNeedReceipt() == 2 || site.getIsNeedReceipt() == 100) {
                        //不管是否可以完成
                        binding.thirdImage.setVisibility(View.VISIBLE);
                    }
                    // When couldFinish is 1, there are three cases. If isCashOnDelivery is true
                    // and isNeedReceipt is 1, the row gets onReject and onSign buttons. If
                    // isNeedReceipt is 100 and there are no receipt images, the row gets one
                    // button for action 9. Otherwise it gets one onSign button. Example:
                    // isNeedReceipt 100 with 0 images shows both the third image and the second
                    // button, and both dispatch onComplete.
                    if (site.getCouldFinish() == 1) {
                        if (site.getIsNeedReceipt() == 1 && site.isCashOnDelivery()) {
                            //代收货款
                            binding.secondButton.setText(R.string.confirm_cod);
                            binding.secondButton.setTag(10);
                            binding.thirdButton.setText(R.string.completed);
                            binding.thirdButton.setTag(5);
                            binding.thirdButton.setVisibility(View.VISIBLE);
                        } else if (site.getIsNeedReceipt() == 100
                                && site.getReceiptImagesCount() <= 0) {
                            binding.secondButton.setText(R.string.label_receipt_check_code);
                            binding.secondButton.setTag(9);
                        } else {
                            binding.secondButton.setText(R.string.completed);
                            binding.secondButton.setTag(5);
                        }
                    } else {
                        //不可完成时
                        binding.secondButton.setTag(6);
                        // A site that cannot finish gets action 6, onUnload.
                        binding.secondButton.setText(R.string.confirm_signout);
                    }
                    break;
                case 30:
                    // Status 30 keeps an action (tag 10, onReject) only when isCashOnDelivery is
                    // true; otherwise the area is hidden.
                    if (site.isCashOnDelivery()) {
                        binding.secondButton.setText(R.string.confirm_cod);
                        binding.secondButton.setTag(10);
                    } else {
                        binding.infoLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Any status not listed above hides the action area.
                    binding.infoLayout.setVisibility(View.GONE);
                    break;
            }
        }

        //绑定收货方详情
        private void bindReceiver(DistributionSite site) {
            // Receiver rows use their own icons. The receive address and extra-info views are
            // hidden because only loading rows fill them.
            binding.footerImage.setImageResource(R.drawable.ic_receiver_time);
            binding.fourthImage.setImageResource(R.drawable.ic_deal_pay);
            //只读模式隐藏
            binding.fourthImage.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            binding.textCellFour.setVisibility(View.GONE);
            binding.amountText.setVisibility(View.GONE);
            //收货人
            binding.nameText.setVisibility(View.GONE);
            // Both contact views start hidden, and the loop below fills them through
            // WorkUtil.bindOptionalText.
            binding.thirdText.setVisibility(View.GONE);
            List<Receiver> receivers = site.getReceiveList();
            if (receivers != null && !receivers.isEmpty()) {
                // Collects at most two distinct, non-empty phones. The number found so far picks
                // the target view, so the first goes to nameText and the second to thirdText.
                // Example: receivers with phones 111, 111 and 222 fill nameText from the first,
                // skip the duplicate, fill thirdText from the third and then stop.
                List<String> phones = new ArrayList<>();
                TextView[] contacts = {binding.nameText, binding.thirdText};
                for (Receiver r : receivers) {
                    String p = r.getReceivePhone();
                    if (!TextUtils.isEmpty(p) && !phones.contains(p)) {
                        WorkUtil.bindOptionalText(contacts[phones.size()], r.getReceiveName(), p);
                        phones.add(p);
                        if (phones.size() == contacts.length) {
                            break;
                        }
                    }
                }
            }
            // Buttons are bound last, after the contact views.
            bindPrimaryButtons(site);
        }

        //绑定当前点位订单航班信息
        private void bindFlightInfo(DistributionSite site) {
            // Flight info appears only when some order source equals 540, 550 or 560. Otherwise
            // priceText stays hidden from the reset in bind.
            List<String> sources = site.getOrderSources();
            boolean supportFlightInfo = false;
            if (sources != null && !sources.isEmpty()) {
                for (String s : sources) {
                    if (TextUtils.equals(s, String.valueOf(540))
                            || TextUtils.equals(s, String.valueOf(550))
                            || TextUtils.equals(s, String.valueOf(560))) {
                        supportFlightInfo = true;
                        break;
                    }
                }
                if (supportFlightInfo) {
                    // A missing flight number or waybill list is shown as a dash.
                    String flightNo = "-";
                    String wayBills = "-";
                    List<FlightInfo> flightInfo = site.getFlightInfo();
                    if (flightInfo != null && !flightInfo.isEmpty()) {
                        // Only the first flight is summarised. The total view becomes visible when
                        // there are several flights or the first flight has several master
                        // waybills, and tapping it opens the full list.
                        if (flightInfo.size() > 1) {
                            binding.totalText.setVisibility(View.VISIBLE);
                        }
                        FlightInfo info = flightInfo.get(0);
                        flightNo = TextUtils.isEmpty(info.getFlightNo()) ? "-" : info.getFlightNo();
                        //主运单号
                        List<String> masterWaybills = info.getMasterWaybills();
                        if (masterWaybills != null && !masterWaybills.isEmpty()) {
                            // Example: master waybills A1 and B2 are joined as A1、B2, and because
                            // there is more than one, the total view is also shown.
                            wayBills = StringUtils.join("、", masterWaybills);
                            if (masterWaybills.size() > 1) {
                                binding.totalText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    String msg = ResourceUtils.getFormattedString(R.string.format_flight_mission, flightNo, wayBills);
                    binding.priceText.setText(msg);
                    binding.priceText.setVisibility(View.VISIBLE);
                }
            }
        }

        //绑定发货点位操作按钮
        private void bindLoadButtons(DistributionSite site) {
            // For loading rows, read-only mode hides the action area. The first button is always
            // hidden here, while the third button and notLoadButton depend on status and
            // isNeedReceipt.
            if (readOnly) {
                binding.infoLayout.setVisibility(View.GONE);
                return;
            }
            binding.firstButton.setVisibility(View.GONE);
            // Status 10 gives one button with tag 3 (onCall). Status 20 always shows the area,
            // with a second button tagged 5 (onSign) or 4 (onCancel). Every other status hides the
            // area.
            int state = site.getStatus();
            switch (state) {
                case 10:
                    binding.secondButton.setText(R.string.site_action_arrive);
                    binding.secondButton.setTag(3);
                    binding.thirdButton.setVisibility(View.GONE);
                    binding.infoLayout.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    // isNeedReceipt 1: the second button is onSign once receipt images exist,
                    // otherwise onCancel. notLoadButton (action 8, onDepart) appears when the
                    // options allow it.
                    if (site.getIsNeedReceipt() == 1) {
                        if (site.getReceiptImagesCount() > 0) {
                            binding.secondButton.setText(R.string.unload);
                            binding.secondButton.setTag(5);
                        } else {
                            binding.secondButton.setText(R.string.not_load);
                            binding.secondButton.setTag(4);
                        }
                        binding.thirdButton.setVisibility(View.GONE);
                        //配置支持不上车提交
                        if (options != null && options.isAllowNotLoad()) {
                            binding.notLoadButton.setVisibility(View.VISIBLE);
                        }
                    } else if (site.getIsNeedReceipt() == 2) {
                        // isNeedReceipt 2: if sender validation is enabled, the site has no
                        // dispatcher id and it has a loading order, only the onCancel button
                        // shows. Otherwise both onSign and onCancel show, plus notLoadButton if
                        // the options allow it. This branch reads options directly, so
                        // showWorkSite must have run first.
                        if (options.isOrderSenderValidateEnabled()
                                && TextUtils.isEmpty(site.getDispatcherId())
                                && site.hasLoadingOrder()) {
                            binding.secondButton.setText(R.string.not_load);
                            binding.secondButton.setTag(4);
                            binding.thirdButton.setVisibility(View.GONE);
                        } else {
                            binding.secondButton.setText(R.string.unload);
                            binding.secondButton.setTag(5);
                            binding.thirdButton.setText(R.string.not_load);
                            binding.thirdButton.setTag(4);
                            binding.thirdButton.setVisibility(View.VISIBLE);
                            //配置支持不上车提交
                            if (options.isAllowNotLoad()) {
                                binding.notLoadButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any other isNeedReceipt value gets an onSign button. Value 0 has no
                        // third button; other values add a third button tagged 4 (onCancel).
                        binding.secondButton.setText(R.string.unload);
                        binding.secondButton.setTag(5);
                        if (site.getIsNeedReceipt() == 0) {
                            binding.thirdButton.setVisibility(View.GONE);
                        } else {
                            binding.thirdButton.setText(R.string.screen_code);
                            binding.thirdButton.setTag(4);
                            binding.thirdButton.setVisibility(View.VISIBLE);
                        }
                        //配置支持不上车提交
                        if (options != null && options.isAllowNotLoad()) {
                            binding.notLoadButton.setVisibility(View.VISIBLE);
                        }
                    }
                    binding.infoLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.infoLayout.setVisibility(View.GONE);
                    break;
            }
        }

        //绑定交货方操作
        private void bindDeliveryView(DistributionSite site) {
            // Loading rows swap in their own icons. fourthImage dispatches action 7 (onPickup) and
            // is hidden in read-only mode.
            binding.footerImage.setImageResource(R.drawable.ic_delivery_time);
            binding.fourthImage.setImageResource(R.drawable.asc_order);
            binding.fourthImage.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            //收货地址
            if (TextUtils.isEmpty(site.getReceiveAddress())) {
                // The receive address line is shown only when the site has one.
                binding.textCellFour.setVisibility(View.GONE);
            } else {
                binding.textCellFour.setText(ResourceUtils.getFormattedString(R.string.format_receive_address, site.getReceiveAddress()));
                binding.textCellFour.setVisibility(View.VISIBLE);
            }

            //航班信息
            bindFlightInfo(site);

            //附加信息
            if (TextUtils.isEmpty(site.getExtraInfo())) {
                binding.amountText.setVisibility(View.GONE);
            } else {
                // The last character of the formatted extra-info text is covered by an arrow
                // image, so the format string must end with a character meant for that spot.
                // Tapping the text opens the notice dialog.
                SpannableString highlighted = new SpannableString(ResourceUtils.getFormattedString(R.string.format_order_source, site.getExtraInfo()));
                ImageSpan spanR = new ImageSpan(context, R.drawable.ic_right_arrow);
                highlighted.setSpan(spanR, highlighted.length() - 1, highlighted.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.amountText.setText(highlighted);
                binding.amountText.setVisibility(View.VISIBLE);
            }

            //发货人
            WorkUtil.bindOptionalText(binding.nameText, site.getDispatchName(), site.getDispatchPhone());
            // Loading rows show only one contact, the dispatcher, so the second contact view is
            // hidden.
            binding.thirdText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(site.getPointCode())) {
                // Reads back whatever bindOptionalText wrote, so it must run after that call. If
                // that text is empty, the point code is shown alone; otherwise both are combined
                // in one format.
                String customer = binding.nameText.getText().toString();
                String point = ResourceUtils.getFormattedString(R.string.format_pick_point_code, site.getPointCode());
                if (TextUtils.isEmpty(customer)) {
                    binding.nameText.setText(point);
                } else {
                    binding.nameText.setText(ResourceUtils.getFormattedString(R.string.format_pick_point_code_2, customer, point));
                }
                binding.nameText.setVisibility(View.VISIBLE);
            }

            //操作按钮
            bindLoadButtons(site);
        }

        //无条件展示用户确认弹框
        private void showConfirmDialog() {
            // Shows a notice dialog whose only button just closes it; nothing is dispatched.
            new MessageDialog.Builder(context)
                    .setTitleRes(R.string.after_confirming_the_work)
                    .setIconId(R.drawable.ic_tip_warning_24)
                    .setMessage(R.string.tips)
                    .setNegativeButtonRes(R.string.ok, null)
                    .show();
        }
    }

    /**
     * Implemented by the screen that owns the list. Action numbers map as follows: 1 onArrive, 2
     * onReceipt, 3 onCall, 4 onCancel, 5 onSign, 6 onUnload, 7 onPickup, 8 onDepart, 9 onComplete,
     * 10 onReject.
     */
    public interface SiteActionListener {

        void onArrive(DistributionSite site);

        void onReceipt(DistributionSite site);

        void onCall(DistributionSite site);

        void onCancel(DistributionSite site);

        void onSign(DistributionSite site);

        void onUnload(DistributionSite site);

        void onReject(DistributionSite site);

        void onDepart(DistributionSite site);

        void onComplete(DistributionSite site);

        void onPickup(DistributionSite site);
    }
}

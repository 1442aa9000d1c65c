/*
 * Shows a feeder work's detail: a footer with times, waybill number, customer task fields and a
 * transport countdown, above a list of stops whose actions go to the WorkListener held in
 * listener2. bindWork turns the remaining-seconds string into an absolute deadline, and then
 * bindWork2 fills the footer and the list. Stop actions may report arrival directly, ask for a
 * seal code by hand or by scanner, or first check the waybill on the server and then open the
 * photo screen. selectedSite keeps the stop across those screens so onActivityResult can finish
 * it. A self-reposting runnable redraws the countdown every minute while the fragment is resumed
 * and visible.
 */
package app.workbench.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import observer.ApiObserver;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.ScanCodeActivity;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.workbench.RouteTraceActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.dynamic.FeederTaskPhotoActivity;
import com.sytavio.driver.components.workbench.dynamic.bean.HandoverCode;
import com.sytavio.driver.components.workbench.dynamic.bean.WaybillCheckResult;

import app.api2.WorkListener;
import app.binding.DetailBinding;
import app.binding.ListPageBinding;
import app.ui.dialog.MessageDialog;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.util.DateUtils;
import response.ApiResponse;
import workbench.BaseWorkFragment;
import workbench.WorkbenchFragment;
import workbench2.FeederSiteAdapter;
import app.api2.WaybillApi;
import network.ApiClient;
import app.picker.WorkUtil;

public class WorkDetailFragment extends BaseWorkFragment implements WorkbenchFragment.ScrollableChild {

    private ListPageBinding binding = null;
    private DetailBinding detailBinding = null;
    private FeederSiteAdapter siteAdapter = null;
    private WorkListener listener2;
    /**
     * Absolute deadline in epoch milliseconds. A value of 0 means there is no countdown: the
     * countdown container is hidden and updateCountdown does nothing.
     */
    private long transportDeadline = 0;
    /**
     * The stop whose scan or photo result is still pending. It is set before each screen opens and
     * read back in onActivityResult.
     */
    private DistributionSite selectedSite;

    /**
     * onReport opens the scanner with request code 1, and its result becomes the seal code.
     * onArrive reports arrival with no seal code. onFailure asks for the code by hand.
     * onPhotoUpload checks the waybill before taking photos.
     */
    private final FeederSiteAdapter.FeederActionListener siteListener =
            new FeederSiteAdapter.FeederActionListener() {

                @Override
                public void onComplete(DistributionSite site) {
                    if (listener2 != null) listener2.onSiteSelected(currentWork, site);
                }

                @Override
                public void onReport(DistributionSite site) {
                    selectedSite = site;
                    ScanCodeActivity.start(WorkDetailFragment.this, 1);
                }

                @Override
                public void onArrive(DistributionSite site) {
                    sealVehicle(site, null);
                }

                @Override
                public void onPhotoUpload(DistributionSite site) {
                    checkAndOpenPhoto(site);
                }

                @Override
                public void onFailure(DistributionSite site) {
                    showSealInputDialog(site);
                }
            };

    /**
     * Turning on runs the refresh at once, which also schedules the next one a minute later.
     * Turning off removes any pending run, so the handler stops posting.
     */
    private void setCountdownActive(boolean active) {
        siteAdapter.setRefreshEnabled(active);
        if (active) {
            refreshRunnable.run();
        } else {
            AppUtils.getMainHandler().removeCallbacks(refreshRunnable);
        }
    }

    private void checkAndOpenPhoto(final DistributionSite site) {
        final WaybillApi api = ApiClient.create(WaybillApi.class);
        // Asks the server whether this stop has a handover exception before any photo is taken.
        api.checkWaybill(currentWork.getWaybillId(), site.getPointId())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<WaybillCheckResult>(getActivity()) {
                    @Override
                    protected void onSuccess(final ApiResponse<WaybillCheckResult> response) {
                        WaybillCheckResult data = response.getData();
                        // With an exception, the user must choose in a dialog. Otherwise the photo
                        // screen opens directly, with its fourth flag false and request code 2.
                        if (data != null && data.isHasException()) {
                            showExceptionDialog(site);
                        } else {
                            selectedSite = site;
                            // lastPoint tells the photo screen whether WorkUtil judges this to be
                            // the last stop not yet done.
                            boolean lastPoint = WorkUtil.isLastPendingPoint(currentWork, site);
                            FeederTaskPhotoActivity.start(WorkDetailFragment.this, currentWork.getWaybillId(),
                                    site.getPointId(), currentWork.getBusinessType(), false,
                                    lastPoint, 2);
                        }
                    }
                });
    }

    private void fetchHandoverCode() {
        final WaybillApi api = ApiClient.create(WaybillApi.class);
        api.getHandoverCode(currentWork.getWaybillId(), null, null, null)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<HandoverCode>(getActivity()) {
                    @Override
                    protected void onSuccess(final ApiResponse<HandoverCode> response) {
                        HandoverCode data = response.getData();
                        // With no code there is nothing to show; otherwise the code string is
                        // passed to showBitmapDialog.
                        if (data == null || TextUtils.isEmpty(data.getCode())) {
                            return;
                        }
                        DialogUtils.showBitmapDialog(requireContext(),
                                WorkDetailFragment.this, data.getCode());
                    }
                });
    }

    /**
     * Same as the direct photo path in checkAndOpenPhoto, but with the fourth argument true and
     * still request code 2.
     */
    private void onPhotoDialogConfirm(DistributionSite site, DialogInterface dialog, int which) {
        selectedSite = site;
        boolean lastPoint = WorkUtil.isLastPendingPoint(currentWork, site);
        FeederTaskPhotoActivity.start(WorkDetailFragment.this, currentWork.getWaybillId(),
                site.getPointId(), currentWork.getBusinessType(), true,
                lastPoint, 2);
    }

    private void sealVehicle(DistributionSite site, String code) {
        if (listener2 != null) {
            // The code is written onto the stop before onSiteArrive, so the listener receives it
            // with the stop. Without a listener, neither step happens.
            site.setSealVehicleCode(code);
            listener2.onSiteArrive(currentWork, site);
        }
    }

    // Re-posts itself every minute to keep the countdown current.
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing first keeps at most one pending post, even when run is called early from
            // setCountdownActive.
            AppUtils.getMainHandler().removeCallbacks(this);
            AppUtils.getMainHandler().postDelayed(this, 60 * 1000L);
            updateCountdown();
        }
    };

    private void updateCountdown() {
        if (binding == null || detailBinding == null) return;
        if (transportDeadline == 0) return;
        // Negative once the deadline has passed. Hours and minutes use the absolute value; for
        // example, time = -5,400,000 gives hours 1 and minutes 30.
        final long time = transportDeadline - System.currentTimeMillis();
        final long hours = Math.abs(time) / 3600000;
        final long minutes = (Math.abs(time) % 3600000) / 60000;
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Hours appear only when at least 1. The 18dp span covers only the first value.length
        // characters of the builder.
        if (hours > 0) {
            final String value = String.valueOf(hours);
            builder.append(ResourceUtils.getFormattedString(R.string.x_hour, value));
            final Object span = new AbsoluteSizeSpan(ViewUtils.dp2px(18.0F));
            builder.setSpan(span, 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Minutes show when they are non-zero, or when hours is zero so the text is never empty;
        // for example, 45 seconds left gives 0 minutes.
        if (minutes > 0 || hours == 0) {
            final int start = builder.length();
            final String value = String.valueOf(minutes);
            builder.append(ResourceUtils.getFormattedString(R.string.x_minute, value));
            final Object span = new AbsoluteSizeSpan(ViewUtils.dp2px(18.0F));
            builder.setSpan(span, start, start + value.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Positive time is labelled remaining and coloured red. Zero or a passed deadline is
        // labelled overdue and uses the accent colour.
        detailBinding.valueThird.setText(time > 0 ? R.string.transport_shift_remaining : R.string.transport_shift_overdue);
        detailBinding.valueFourth.setText(builder);
        final int color = time > 0 ? R.color.color_red : R.color.accent_color;
        detailBinding.valueFourth.setTextColor(ResourceUtils.getColor(color));
    }

    private void showSealInputDialog(final DistributionSite site) {
        final LayoutInflater inflater = LayoutInflater.from(requireContext());
        final View view = inflater.inflate(R.layout.dialog_seal_input, null);
        final EditText input = view.findViewById(R.id.input_seal);

        MessageDialog.Builder builder = new MessageDialog.Builder(requireContext());
        builder.setCustomView(view);
        // The button labelled cancel has no listener. The one labelled confirm sends the typed
        // code.
        builder.setPositiveButtonRes(R.string.cancel, null);
        builder.setNegativeButtonRes(R.string.confirm_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Surrounding whitespace is trimmed, and an empty code is still passed to
                // sealVehicle.
                final String input1 = input.getText().toString().trim();
                sealVehicle(site, input1);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void bindWork2(Work work) {
        final String taskBeginTime = DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss",
                "MM月dd日 HH:mm");
        detailBinding.valueTenth.setText(taskBeginTime);
        // valueSecond is shown only for relay work.
        detailBinding.valueSecond.setVisibility(work.isRelay() ? View.VISIBLE : View.GONE);
        String arriveTime = DateUtils.formatDate(work.getArrivedTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        if (TextUtils.isEmpty(arriveTime)) {
            detailBinding.label.setText(null);
        } else {
            detailBinding.label.setText(ResourceUtils.getFormattedString(R.string.work_remain_time,
                    arriveTime));
        }
        detailBinding.valueNinth.setText(getString(R.string.waybill_number,
                work.getWaybillId()));
        // Relies on bindWork having set transportDeadline before calling this method.
        detailBinding.container.setVisibility(transportDeadline == 0 ? View.GONE : View.VISIBLE);
        final Work.CustomerTaskInfo customerTaskInfo = work.getCustomerTaskInfo();
        // Without customer task info, the whole customer block is hidden and its fields keep their
        // old text.
        if (customerTaskInfo == null) {
            detailBinding.listContainer.setVisibility(View.GONE);
        } else {
            detailBinding.valueSeventh.setText(customerTaskInfo.getLineCode());
            detailBinding.valueSixth.setText(customerTaskInfo.getDeptCode());
            detailBinding.valueEighth.setText(customerTaskInfo.getThirdTaskNo());
            detailBinding.listContainer.setVisibility(View.VISIBLE);
        }
        updateCountdown();
        updateFinishVisibility();
        siteAdapter.setWork(work);
        // An empty stop list hides the list and emptyText and shows filterBar; a non-empty list
        // does the reverse.
        if (work.getPoints().isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.GONE);
            binding.filterBar.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.filterBar.setVisibility(View.GONE);
        }
        binding.container.setVisibility(View.VISIBLE);
    }

    private void notifyDetailAction() {
        WorkListener listener = this.listener2;
        if (listener != null) listener.onWorkSelected(currentWork);
    }

    /**
     * Reads the current work once, and ignores taps that come before any work is bound.
     */
    private void onClick(@Nullable View view) {
        if (!ClickThrottle.isClickAllowed()) return;
        final Work work = currentWork;
        if (work == null) return;
        // emptyText opens the route trace for the waybill, actionButton passes the whole work to
        // the listener, and valueFifth fetches and shows the handover code.
        if (view == binding.emptyText) {
            RouteTraceActivity.start(requireContext(), currentWork.getWaybillId());
        } else if (view == binding.actionButton) {
            notifyDetailAction();
        } else if (view == detailBinding.valueFifth) {
            fetchHandoverCode();
        } else if (view == detailBinding.valueFirst) {
            // An empty dispatch URL only shows a toast; otherwise the URL opens in the web view
            // screen.
            final String url = work.getFeederDispatchUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShortRes(R.string.dispatch_url_empty);
            } else {
                WebViewActivity.launchUrl(requireContext(), ResourceUtils.getString(R.string.dispatch_page_title), url);
            }
        }
    }

    private void onHandoverDialogClick(DialogInterface dialog, int which) {
        fetchHandoverCode();
    }

    /**
     * Stops with status 30 or 40 count as done, and an empty list counts as all done, so a work
     * with no stops shows the action button.
     */
    protected boolean allSitesDone() {
        boolean allDone = true;
        for (DistributionSite site : currentWork.getPoints()) {
            if (site.getStatus() == 30 || site.getStatus() == 40) {
                continue;
            }
            allDone = false;
            break;
        }
        return allDone;
    }

    private void showExceptionDialog(final DistributionSite site) {
        // The handover button fetches the handover code again. The photo button goes on to the
        // photo screen for the same stop.
        new MessageDialog.Builder(requireContext())
                .setTitleRes(R.string.handover_exception_message)
                .setMessage(R.string.handover_dialog_title)
                .setPositiveButtonRes(R.string.handover_confirm, this::onHandoverDialogClick)
                .setNegativeButtonRes(R.string.take_photo, (dialog, which) ->
                        onPhotoDialogConfirm(site, dialog, which))
                .show();
    }

    private void updateFinishVisibility() {
        boolean allArrived = allSitesDone();
        binding.actionButton.setVisibility(allArrived ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean canScrollUp() {
        if (binding == null) return false;
        return binding.recyclerView.getVisibility() == View.VISIBLE ?
                binding.recyclerView.canScrollVertically(-1) : false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding and detailBinding are already set here.
        siteAdapter = new FeederSiteAdapter(requireContext(), siteListener);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(siteAdapter);
        detailBinding.valueFifth.setOnClickListener(this::onClick);
        detailBinding.valueFirst.setOnClickListener(this::onClick);
        binding.emptyText.setOnClickListener(this::onClick);
        binding.actionButton.setOnClickListener(this::onClick);
        detailBinding.valueFirst.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        final DistributionSite site = selectedSite;
        switch (requestCode) {
            case 1: {
                // Request 1 is the scanner. Its text result under the key data becomes the seal
                // code for the stop saved in selectedSite.
                if (data == null) return;
                if (site == null) return;
                sealVehicle(site, data.getStringExtra("data"));
                break;
            }
            case 2: {
                // Request 2 is the photo screen. Arrival is reported, with no seal code, only when
                // the stop is the last pending one.
                if (site == null) return;
                boolean lastPoint = WorkUtil.isLastPendingPoint(currentWork, site);
                if (lastPoint) {
                    sealVehicle(site, null);
                }
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ListPageBinding.inflate(inflater, container, false);
        // detailBinding is the footer inside the same inflated layout, kept as a shortcut.
        detailBinding = binding.footer;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With binding cleared, bindWork parks later works in pendingWork, and updateCountdown and
        // canScrollUp stop using the view.
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The countdown runs only while the fragment is shown; hiding it stops the minute posts.
        setCountdownActive(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        setCountdownActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setCountdownActive(true);
    }

    @Override
    public void bindWork(Work work) {
        if (binding == null) {
            pendingWork = work;
            return;
        }
        currentWork = work;
        // The remaining time is in seconds from now; for example, "3600" with now at T gives a
        // deadline of T + 3,600,000 ms. An empty or unparsable value sets 0, which turns the
        // countdown off.
        if (TextUtils.isEmpty(work.getTransportationRemainingTime())) {
            transportDeadline = 0;
        } else {
            final String s = work.getTransportationRemainingTime();
            try {
                final long value = Long.parseLong(s);
                transportDeadline = System.currentTimeMillis() + value * 1000;
            } catch (NumberFormatException e) {
                LogUtils.logException(e);
                transportDeadline = 0;
            }
        }
        bindWork2(work);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_detail;
    }

    @Override
    public void setListener(@Nullable WorkListener listener) {
        // Stored in listener2, which every stop action and the action button use.
        listener2 = listener;
    }
}

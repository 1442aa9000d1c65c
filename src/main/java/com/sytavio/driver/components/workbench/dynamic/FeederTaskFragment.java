/*
 * Shows one waybill's feeder task: a header panel with start time, arrival time, waybill number,
 * an optional countdown and customer task codes, above a list of sites from FeederSiteAdapter. Row
 * actions from the adapter either go straight to the host's HandoverActionListener or pass through
 * a scan, a waybill check, a dialog or the photo page. A flow that opens another screen first
 * stores the row in selectedSite, so onActivityResult (request codes 1 and 2) knows which site the
 * result belongs to. setWork must come after onCreateView and onActivityCreated, since binding
 * uses both view bindings and the adapter. refreshTask redraws the countdown every minute while
 * the fragment is resumed and visible.
 */
package com.sytavio.driver.components.workbench.dynamic;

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

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.ScanCodeActivity;
import com.sytavio.driver.components.workbench.RouteTraceActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.dynamic.bean.HandoverCode;
import com.sytavio.driver.components.workbench.dynamic.bean.WaybillCheckResult;

import d7.HandoverActionListener;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ViewUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.DialogUtils;

import workbench2.FeederSiteAdapter;

import base.BaseFragment;

import app.ui.dialog.MessageDialog;

import app.picker.WorkUtil;

import network.ApiClient;

import app.binding.ListPageBinding;
import app.binding.DetailBinding;

import app.api2.WaybillApi;
import observer.ApiObserver;
import response.ApiResponse;

/**
 * 支线任务直接交接的任务详情
 */
public class FeederTaskFragment extends BaseFragment {

    /**
     * Site whose scan or photo screen was last opened; each new launch overwrites it, and
     * onActivityResult reads it back.
     */
    private DistributionSite selectedSite;
    /**
     * Routes each row action: complete goes to the host, report opens the scanner, arrive confirms
     * with no seal code, photo upload runs the waybill check first, and failure asks for the seal
     * code by hand.
     */
    private final FeederSiteAdapter.FeederActionListener
            adapterListener = new FeederSiteAdapter.FeederActionListener() {
        @Override
        public void onComplete(DistributionSite site) {
            if(listener != null) listener.onSiteClick(work, site);
        }

        @Override
        public void onReport(DistributionSite site) {
            selectedSite = site;
            // Request code 1 matches the branch in onActivityResult that takes the scanned value
            // as the seal code.
            ScanCodeActivity.start(FeederTaskFragment.this, 1);
        }

        @Override
        public void onArrive(DistributionSite site) {
            // A null code clears any seal code already set on the site before it is confirmed.
            applySealVehicleCode(site, null);
        }

        @Override
        public void onPhotoUpload(DistributionSite site) {
            checkWaybillAndPhoto(site);
        }

        @Override
        public void onFailure(DistributionSite site) {
            showSealCodeDialog(site);
        }

    };
    /**
     * Host callback; while it is null, site confirmations and handovers are dropped without
     * notice.
     */
    private HandoverActionListener listener;
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            AppUtils.getMainHandler().removeCallbacks(this);
            AppUtils.getMainHandler().postDelayed(this, 60_000);
            updateCountdown();
        }
    };
    private ListPageBinding binding = null;
    private DetailBinding infoBinding = null;

    /**
     * Null until setWork; onClick checks it so clicks that arrive earlier do nothing.
     */
    protected Work work = null;

    private FeederSiteAdapter adapter = null;
    /**
     * Absolute wall-clock deadline in milliseconds; 0 means there is no countdown, so the
     * container is hidden and updateCountdown returns at once.
     */
    private long deadlineMillis = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_detail;
    }


    /**
     * Reached from the exception dialog's report button; dialog and which are not used. It passes
     * true in the flag position where checkWaybillAndPhoto passes false, and uses request code 2.
     */
    private void openPhotoPage(DistributionSite site, DialogInterface dialog, int which){
        selectedSite = site;
        FeederTaskPhotoActivity.start(this, work.getWaybillId(), site.getPointId(), work.getBusinessType(),
                true, WorkUtil.isLastPendingPoint(work, site), 2);
    }

    /**
     * Stores the code on the site, where null clears it, then hands the site to the host; with no
     * listener the site is left untouched.
     */
    private void applySealVehicleCode(DistributionSite site, String code){
        if(listener == null) return;
        site.setSealVehicleCode(code);
        this.listener.onSiteConfirm(work, site);
    }

    /**
     * Works on the absolute value, so time remaining and time overdue share one format; the sign
     * only picks the label and the colour.
     */
    private void updateCountdown(){
        if(binding == null || infoBinding == null) return;
        if(deadlineMillis == 0) return;
        long remaining = deadlineMillis - System.currentTimeMillis();
        // Example: remaining 5,400,000 ms gives h=1, m=30; 3,600,000 gives h=1, m=0, so only the
        // hour part shows; 45,000 gives h=0, m=0, so "0" minutes still shows.
        long h = (Math.abs(remaining)) / 3600000L;
        long m = Math.abs(remaining) % 3600000L / 60000;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if(h > 0){
            String s = String.valueOf(h);
            builder.append(ResourceUtils.getString(R.string.x_hour, s));
            builder.setSpan(new AbsoluteSizeSpan(ViewUtils.dp2px(18)), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if(m>0 || h == 0){
            int offset = builder.length();
            String s = String.valueOf(m);
            builder.append(ResourceUtils.getString(R.string.x_minute, s));
            // The span starts at the current builder length, so it stays correct when an hour part
            // is already in front of it.
            builder.setSpan(new AbsoluteSizeSpan(ViewUtils.dp2px(18)), offset, offset + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A remaining value of exactly 0 counts as overdue.
        infoBinding.valueThird.setText(remaining > 0 ? R.string.transport_shift_remaining : R.string.transport_shift_overdue);
        infoBinding.valueFourth.setText(builder);
        infoBinding.valueFourth.setTextColor(ResourceUtils.getColor(remaining > 0 ? R.color.text_green : R.color.accent_color));
    }

    /**
     * Manual seal-code entry. The dialog cannot be dismissed except through its buttons. Cancel
     * does nothing, and confirm passes the trimmed text, which may be empty.
     */
    private void showSealCodeDialog(DistributionSite site){
        final View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_seal_code, null);
        final EditText input = view.findViewById(R.id.edittext_input);
        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(requireContext());
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String vc = input.getText().toString().trim();
                        applySealVehicleCode(site, vc);
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shown when the waybill check reports an exception: the negative button fetches the handover
     * code, and the positive button opens the photo page in report mode.
     */
    private void showExceptionDialog(DistributionSite site){
        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(requireContext());
        builder.setTitle(R.string.hint_warm_tips);
        builder.setMessage(R.string.feeder_exception_message);
        builder.setNegativeButton(R.string.handover_confirm,
                (dialog, which) -> onHandoverConfirm(dialog, which));
        builder.setPositiveButton(R.string.report_exception,
                (dialog, which) -> openPhotoPage(site, dialog, which));
        builder.show();
    }

    /**
     * Needs infoBinding, binding and adapter to exist, and deadlineMillis to be set already by
     * setWork, because it drives both the container visibility and the countdown.
     */
    private void bindWork(Work work){
        // 将时间字符串截取为月日时分
        String workBeginTime = work.getFullWorkBeginTime();
        workBeginTime = DateUtils.formatDate(workBeginTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        infoBinding.valueTenth.setText(workBeginTime);

        // 运单到达时间的时分
        String arrivedTime = work.getArrivedTime();
        arrivedTime = DateUtils.formatDate(arrivedTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // An empty formatted result leaves the arrival label blank.
        if(TextUtils.isEmpty(arrivedTime)){
            infoBinding.label.setText((String) null);
        }else{
            infoBinding.label.setText(ResourceUtils.getString(R.string.site_arrived_time, arrivedTime));
        }

        // 运单编号
        infoBinding.valueNinth.setText(getString(R.string.waybill_number, work.getWaybillId()));

        if(deadlineMillis == 0){
            infoBinding.container.setVisibility(View.GONE);
        }else{
            infoBinding.container.setVisibility(View.VISIBLE);
        }

        // 客户任务信息
        Work.CustomerTaskInfo customerTaskInfo = work.getCustomerTaskInfo();
        if(customerTaskInfo == null){
            infoBinding.listContainer.setVisibility(View.GONE);
        }else {
            infoBinding.valueSeventh.setText(customerTaskInfo.getLineCode());
            infoBinding.valueSixth.setText(customerTaskInfo.getDeptCode());
            infoBinding.valueEighth.setText(customerTaskInfo.getThirdTaskNo());
            infoBinding.listContainer.setVisibility(View.VISIBLE);
        }

        // Redraws the countdown at once, sets the handover button from the site statuses, then
        // passes the work to the adapter.
        updateCountdown();
        updateHandoverButton();
        this.adapter.setWork(work);

        // No points: the list and the route link are hidden and the filter bar is shown. With
        // points it is the other way round.
        if(work.getPoints().isEmpty()){
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.GONE);
            binding.filterBar.setVisibility(View.VISIBLE);
        }else{
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.filterBar.setVisibility(View.GONE);
        }
        binding.container.setVisibility(View.VISIBLE);
    }

    private void notifyTaskAction(){
        if(this.listener != null) this.listener.onHandover(this.work);
    }

    /**
     * Shared by the three buttons. Clicks that ClickThrottle rejects, and clicks before setWork, are
     * ignored.
     */
    private void onClick(View view){
        if(! ClickThrottle.isValidClick()) return;
        if(work == null) return;
        if(view == binding.emptyText){
            RouteTraceActivity.start(requireContext(), work.getWaybillId());
        }else if(view == binding.actionButton){
            notifyTaskAction();
        }else if(view == infoBinding.valueFifth){
            requestHandoverCode();
        }
    }

    /**
     * Switches the adapter's refresh together with the countdown. Starting calls run() at once so
     * the display updates now and then every minute. It needs the adapter, so it only works after
     * onActivityCreated.
     */
    private void setTimerRunning(boolean running){
        this.adapter.setRefreshEnabled(running);
        if(running){
            this.refreshTask.run();
        }else{
            AppUtils.getMainHandler().removeCallbacks(refreshTask);
        }
    }

    /**
     * Asks the server whether this waybill point has an exception; only onSuccess is overridden
     * here. An exception shows the choice dialog; otherwise the photo page opens with the flag
     * false and request code 2.
     */
    private void checkWaybillAndPhoto(final DistributionSite site){
        ApiClient.create(WaybillApi.class)
                .checkWaybill(work.getWaybillId(), site.getPointId())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<WaybillCheckResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<WaybillCheckResult> error) {
                        WaybillCheckResult exception = error.getData();
                        if(exception != null && exception.isHasException()){
                            showExceptionDialog(site);
                        }else{
                            selectedSite = site;
                            FeederTaskPhotoActivity.start(FeederTaskFragment.this, work.getWaybillId(), site.getPointId(), work.getBusinessType(),
                                    false, WorkUtil.isLastPendingPoint(work, site), 2);
                        }
                    }
                });
    }

    /**
     * Sends only the waybill id. A null result or an empty code shows nothing.
     */
    private void requestHandoverCode(){
        // 运单交接码
        ApiClient.create(WaybillApi.class)
                .getHandoverCode(work.getWaybillId(), null, null, null)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<HandoverCode>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<HandoverCode> errorResponse) {
                        HandoverCode response = errorResponse.getData();
                        if(response == null || TextUtils.isEmpty(response.getCode())) return;
                        DialogUtils.showCode(requireContext(), FeederTaskFragment.this, response.getCode());
                    }
                });
    }

    /**
     * Turns the remaining seconds into a deadline measured from this call, then binds. Example:
     * "5400" gives now + 5,400,000 ms. Empty text or text that will not parse gives 0, which hides
     * the countdown.
     */
    public void setWork(Work work){
        this.work = work;

        // 计算到期时间戳
        String transportationRemainingTime = work.getTransportationRemainingTime();
        if(TextUtils.isEmpty(transportationRemainingTime)){
            deadlineMillis = 0L;
        }else{
            try{
                long seconds = Long.parseLong(transportationRemainingTime);
                deadlineMillis = System.currentTimeMillis() + seconds * 1000L;
            }catch (NumberFormatException ex){
                LogUtils.error(ex);
                deadlineMillis = 0L;
            }
        }

        bindWork(work);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Created here, so setWork and setTimerRunning both depend on this having run.
        this.adapter = new FeederSiteAdapter(requireContext(), this.adapterListener);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(this.adapter);
        infoBinding.valueFifth.setOnClickListener(view -> onClick(view));
        binding.emptyText.setOnClickListener(view -> onClick(view));
        binding.actionButton.setOnClickListener(view -> onClick(view));
    }

    // 1: seal code scan result, 2: photo page result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and selectedSite keeps its last value.
        if(resultCode != Activity.RESULT_OK) return;
        DistributionSite site = this.selectedSite;
        if(requestCode == 1){
            if(site == null) return;
            if(data == null) return;
            // The scanner returns its value in the "data" extra; if that is null, the seal code is
            // cleared.
            applySealVehicleCode(site, data.getStringExtra("data"));
        }else if(requestCode == 2){
            if(site == null) return;
            // After the photo page, the site is confirmed only when WorkUtil marks it as
            // auto-confirm.
            if(WorkUtil.isLastPendingPoint(this.work, site)){
                applySealVehicleCode(site, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        this.binding = ListPageBinding.inflate(inflater, container, false);
        // The header panel is the footer of the list binding, so both references are set together.
        this.infoBinding = binding.footer;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // infoBinding stays set here, but updateCountdown also checks binding, so it stops drawing
        // once the view is gone.
        this.binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops the timer, and showing it restarts the timer.
        setTimerRunning(!hidden);
    }

    @Override
    public void onPause(){
        super.onPause();
        setTimerRunning(false);
    }

    @Override
    public void onResume(){
        super.onResume();
        setTimerRunning(true);
    }

    /**
     * Only a visible list can report upward scroll; a hidden list always gives false.
     */
    public boolean canScrollUp(){
        if(binding == null) return false;
        if(binding.recyclerView.getVisibility() == View.VISIBLE){
            return binding.recyclerView.canScrollVertically(-1);
        }else{
            return false;
        }
    }

    /**
     * Only statuses 30 and 40 pass; an empty point list returns true.
     */
    protected boolean allPointsDone(){
        for(DistributionSite i : work.getPoints()){
            if(i.getStatus() != 30 && i.getStatus() != 40){
                return false;
            }
        }
        return true;
    }

    /**
     * Both dialog arguments are ignored.
     */
    private void onHandoverConfirm(DialogInterface dialog, int which){
        requestHandoverCode();
    }

    private void updateHandoverButton(){
        // The handover button shows only when allPointsDone holds, which includes a work with no
        // points.
        binding.actionButton.setVisibility(allPointsDone() ? View.VISIBLE : View.GONE);
    }

    public void setListener(HandoverActionListener listener){
        this.listener = listener;
    }
}

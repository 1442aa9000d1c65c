/*
 * Shows one waybill's handover task: a header panel with times, waybill number, an optional
 * countdown and customer codes, above a site list from HandoverSiteAdapter with a submit button.
 * An arrive action stores the site, runs a waybill check and then always opens the photo page. An
 * OK result with request code 2 confirms that site to the host's HandoverActionListener. The
 * submit button is shown once every point is done, but stays disabled until the last shift time
 * has passed. setWork must come after onCreateView and onActivityCreated. refreshTask redraws the
 * countdown every minute while the fragment is resumed and visible.
 */
package com.sytavio.driver.components.workbench.dynamic;

import com.sytavio.driver.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.dynamic.bean.WaybillCheckResult;

import d7.HandoverActionListener;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ViewUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;

import workbench2.HandoverSiteAdapter;

import base.BaseFragment;

import app.picker.WorkUtil;

import network.ApiClient;

import app.binding.ButtonListBinding2;
import app.binding.DetailBinding;

import app.api2.WaybillApi;
import observer.ApiObserver;
import response.ApiResponse;

/**
 * 支线任务直接交接的任务详情
 */
public class Handover2Fragment extends BaseFragment {

    /**
     * Set at the start of checkWaybillAndPhoto, before the request is sent, so the photo result
     * confirms that site.
     */
    private DistributionSite selectedSite;
    /**
     * Only two row actions: complete goes to the host, and arrive starts the waybill check and
     * photo flow.
     */
    private final HandoverSiteAdapter.HandoverActionListener
            adapterListener = new HandoverSiteAdapter.HandoverActionListener() {
        @Override
        public void onComplete(DistributionSite site) {
            if(listener != null) listener.onSiteClick(work, site);
        }

        @Override
        public void onArrive(DistributionSite site) {
            checkWaybillAndPhoto(site);
        }

    };
    /**
     * Host callback; while it is null, confirmations and handovers are dropped.
     */
    private HandoverActionListener listener;
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Clearing the pending copy first stops a direct run() from doubling the one-minute
            // chain.
            AppUtils.getMainHandler().removeCallbacks(this);
            AppUtils.getMainHandler().postDelayed(this, 60_000);
            updateCountdown();
        }
    };
    private ButtonListBinding2 binding = null;
    private DetailBinding infoBinding = null;

    protected Work work = null;

    private HandoverSiteAdapter adapter = null;
    /**
     * Absolute deadline in milliseconds; 0 hides the countdown container and skips
     * updateCountdown.
     */
    private long deadlineMillis = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.button_list2;
    }


    /**
     * Every call in this class passes null, so confirming a site also clears its seal code.
     */
    private void applySealVehicleCode(DistributionSite site, String code){
        if(listener == null) return;
        site.setSealVehicleCode(code);
        this.listener.onSiteConfirm(work, site);
    }

    /**
     * Example: remaining -7,500,000 ms gives h=2, m=5, the overdue label and the accent colour;
     * exactly 0 also counts as overdue.
     */
    private void updateCountdown(){
        if(binding == null || infoBinding == null) return;
        if(deadlineMillis == 0) return;
        long remaining = deadlineMillis - System.currentTimeMillis();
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
            builder.setSpan(new AbsoluteSizeSpan(ViewUtils.dp2px(18)), offset, offset + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        infoBinding.valueThird.setText(remaining > 0 ? R.string.transport_shift_remaining : R.string.transport_shift_overdue);
        infoBinding.valueFourth.setText(builder);
        infoBinding.valueFourth.setTextColor(ResourceUtils.getColor(remaining > 0 ? R.color.text_green : R.color.accent_color));
    }

    /**
     * Dereferences both bindings and the adapter, and reads deadlineMillis, so setWork must set
     * the deadline first and the view must already exist.
     */
    private void bindWork(Work work){
        // 将时间字符串截取为月日时分
        String workBeginTime = work.getFullWorkBeginTime();
        workBeginTime = DateUtils.formatDate(workBeginTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        infoBinding.valueTenth.setText(workBeginTime);

        // 运单到达时间的时分
        String arrivedTime = work.getArrivedTime();
        arrivedTime = DateUtils.formatDate(arrivedTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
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

        updateCountdown();
        updateHandoverButton();
        this.adapter.setWork(work);

        // No points hides the list and shows buttonsContainer; with points it is the reverse. The
        // bottom layout is shown either way.
        if(work.getPoints().isEmpty()){
            binding.itemList.setVisibility(View.GONE);
            binding.buttonsContainer.setVisibility(View.VISIBLE);
        }else{
            binding.itemList.setVisibility(View.VISIBLE);
            binding.buttonsContainer.setVisibility(View.GONE);
        }
        binding.bottomLayout.setVisibility(View.VISIBLE);
    }

    private void notifyTaskAction(){
        if(this.listener != null) this.listener.onHandover(this.work);
    }

    /**
     * Throttled clicks are ignored. Submit notifies the host of the handover, and the header's
     * valueFifth view opens the waybill's web page.
     */
    private void onClick(View view){
        if(! ClickThrottle.isValidClick()) return;
        if(view == binding.submitButton){
            notifyTaskAction();
        }else if(view == infoBinding.valueFifth){
            openWebPage();
        }
    }

    /**
     * Starting calls run() at once for an immediate redraw. The adapter must exist, so it only
     * works after onActivityCreated.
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
     * Whatever the check result, the photo page opens with request code 2. The exception flag and
     * WorkUtil.isLastPendingPoint are passed along to it.
     */
    private void checkWaybillAndPhoto(final DistributionSite site){
        this.selectedSite = site;
        ApiClient.create(WaybillApi.class)
                .checkWaybill(work.getWaybillId(), site.getPointId())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<WaybillCheckResult>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<WaybillCheckResult> error) {
                        WaybillCheckResult exception = error.getData();
                        // Null data counts as no exception.
                        boolean hasException = exception != null && exception.isHasException();
                        FeederTaskPhotoActivity.start(Handover2Fragment.this, work.getWaybillId(), site.getPointId(), work.getBusinessType(),
                                hasException, WorkUtil.isLastPendingPoint(work, site), 2);
                    }
                });
    }

    /**
     * Example: "5400" sets the deadline to now + 5,400,000 ms. Empty or unparseable text gives 0,
     * so there is no countdown.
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

    private void openWebPage(){
        // Opens the waybill URL with an empty title string.
        WebViewActivity.launchUrl(getActivity(), "", work.getWaybillUrl());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Created here; setWork and setTimerRunning rely on it.
        this.adapter = new HandoverSiteAdapter(requireContext(), this.adapterListener);
        binding.itemList.setNestedScrollingEnabled(false);
        binding.itemList.setAdapter(this.adapter);
        infoBinding.valueFifth.setOnClickListener(view -> onClick(view));
        binding.submitButton.setOnClickListener(view -> onClick(view));
    }

    // 2: photo page result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK) return;
        DistributionSite site = this.selectedSite;
        // Any OK result with code 2 confirms the stored site, whatever isLastPendingPoint
        // returned.
        if(requestCode == 2){
            if(site == null) return;
            applySealVehicleCode(site, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        this.binding = ButtonListBinding2.inflate(inflater, container, false);
        // The header panel comes from the detailPanel of the same binding.
        this.infoBinding = binding.detailPanel;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // infoBinding stays set, but updateCountdown also checks binding, so it stops drawing once
        // the view is gone.
        this.binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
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

    public boolean canScrollUp(){
        if(binding == null) return false;
        // A hidden list always reports that it cannot scroll up.
        if(binding.itemList.getVisibility() == View.VISIBLE){
            return binding.itemList.canScrollVertically(-1);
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
     * An empty last shift time counts as expired. Otherwise it is expired once the current time is
     * later than the parsed time.
     */
    protected boolean isTimeExpired() {
        return TextUtils.isEmpty(work.getLastShiftTime()) ||
                System.currentTimeMillis()
                        > DateUtils.parseTime(work.getLastShiftTime(), "yyyy-MM-dd HH:mm:ss");
    }

    private void updateHandoverButton(){
        boolean isTimeExpired = isTimeExpired();
        // Expired shows the "handover now" text; otherwise the text shows the shift's HH:mm, for
        // example 18:30.
        if (isTimeExpired) {
            binding.submitButton.setText(R.string.handover_now);
        } else {
            String lastShiftTime = DateUtils.formatDate(work.getLastShiftTime(), "yyyy-MM-dd HH:mm:ss" , "HH:mm");
            binding.submitButton.setText(getString(R.string.handover_at_format, lastShiftTime));
        }


        // The button can be visible but disabled: visibility needs every point done, while
        // enabling needs the time to be expired.
        binding.submitButton.setEnabled(isTimeExpired);
        binding.submitButton.setVisibility(allPointsDone() ? View.VISIBLE : View.GONE);
    }

    public void setListener(HandoverActionListener listener){
        this.listener = listener;
    }
}

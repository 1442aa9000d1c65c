/*
 * Shows a transport work with its handover sites, a shift countdown and a shift button. bindWork
 * turns the remaining transport time in seconds into the absolute shiftDeadline, then fills the
 * detail panel, the countdown, the shift button and HandoverSiteAdapter. countdownRunnable redraws
 * the countdown every minute while auto refresh is on. setAutoRefresh starts or stops it together
 * with adapter refresh on resume, pause, show and hide. Arriving at a site first calls
 * WaybillApi.checkWaybill, then opens the photo screen with request code 2, and an OK result
 * reports arrival for the site kept in selectedSite.
 */
package app.workbench.page;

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

import observer.ApiObserver;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.dynamic.FeederTaskPhotoActivity;
import com.sytavio.driver.components.workbench.dynamic.bean.WaybillCheckResult;

import app.binding.ButtonListBinding2;
import app.binding.DetailBinding;
import app.picker.WorkUtil;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.LogUtils;
import app.util.ViewUtils;

import response.ApiResponse;

import workbench.BaseWorkFragment;
import workbench.WorkbenchFragment;
import workbench2.HandoverSiteAdapter;

import app.api2.WaybillApi;

import network.ApiClient;

/**
 * 运输任务界面
 */
public class TransportWorkFragment extends BaseWorkFragment implements WorkbenchFragment.ScrollableChild {

  /**
   * Null until onCreateView and reset in onDestroyView; canScrollUp, bindWork and refreshCountdown
   * check it before touching views.
   */
  private ButtonListBinding2 binding = null;
  private DetailBinding detailBinding = null;
  /**
   * Set by bindWork; the site listener, the shift checks, the waybill link and the arrival report
   * all read this field.
   */
  protected Work work = null;
  private HandoverSiteAdapter siteAdapter = null;

  private long shiftDeadline = 0L; // 运输剩余时间的截止时刻, 0 表示无
  private DistributionSite selectedSite; // 当前操作的站点

  /**
   * 列表监听
   */
  private final HandoverSiteAdapter.HandoverActionListener siteListener = new HandoverSiteAdapter.HandoverActionListener() {

    @Override
    public void onComplete(DistributionSite site) {
      if (listener != null) {
        listener.onSiteSelected(work, site);
      }
    }

    @Override
    public void onArrive(DistributionSite site) {
      checkAndOpenPhoto(site);
    }
  };

  private void checkAndOpenPhoto(DistributionSite site) {
    // Stored before the request so that onActivityResult still knows the site after the photo
    // screen returns.
    selectedSite = site;
    ApiClient.create(WaybillApi.class)
        .checkWaybill(work.getWaybillId(), site.getPointId())
        .compose(RxLifecycle.applySchedulers())
        .as(RxLifecycle.bindLifecycle(this))
        .subscribe(new ApiObserver<WaybillCheckResult>(getActivity()) {
          @Override
          protected void onSuccess(ApiResponse<WaybillCheckResult> response) {
            WaybillCheckResult data = response.getData();
            // A missing payload counts as no exception, so the photo screen then opens with false.
            boolean hasUnsignOrder = data != null && data.isHasException();
            // The trailing 2 is the request code that onActivityResult turns into an arrival
            // report.
            FeederTaskPhotoActivity.start(TransportWorkFragment.this, work.getWaybillId(), site.getPointId(),
                work.getBusinessType(), hasUnsignOrder, WorkUtil.isLastPendingPoint(work, site), 2);
          }
        });
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.button_list;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    siteAdapter = new HandoverSiteAdapter(requireContext(), siteListener);
    binding.itemList.setNestedScrollingEnabled(false);
    binding.itemList.setAdapter(siteAdapter);

    // valueFifth opens the waybill page and submitButton reports the work as selected; both go
    // through onClick.
    detailBinding.valueFifth.setOnClickListener(this::onClick);
    binding.submitButton.setOnClickListener(this::onClick);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    final DistributionSite selectedSite = this.selectedSite;

    switch (requestCode) {
      case 2:
        // A missing selectedSite ends here; other request codes are ignored.
        if (selectedSite == null) {
          return;
        }
        // Arrival is reported with a null seal code.
        sealAndArrive(selectedSite, null);
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = ButtonListBinding2.inflate(inflater, container, false);
    detailBinding = binding.detailPanel;
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.binding = null;
  }

  @Override
  public boolean canScrollUp() {
    if (binding == null) {
      return false;
    }
    return binding.itemList.getVisibility() == View.VISIBLE && binding.itemList.canScrollVertically(-1);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    setAutoRefresh(!hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    setAutoRefresh(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    setAutoRefresh(true);
  }

  @Override
  public void bindWork(Work work) {
    if (binding == null) {
      pendingWork = work;
      return;
    }

    this.work = work;

    // An empty or non-numeric remaining time sets shiftDeadline to 0, which hides the countdown
    // container and makes refreshCountdown return early.
    if (TextUtils.isEmpty(work.getTransportationRemainingTime())) {
      shiftDeadline = 0L;
    } else {
      try { // 剩余时间以秒为单位, 换算为截止时刻
        long timestamp = Long.parseLong(work.getTransportationRemainingTime());
        // Example: "5400" read at time T gives a deadline of T plus 5,400,000 ms, so the countdown
        // keeps running down between bindWork calls.
        shiftDeadline = System.currentTimeMillis() + timestamp * 1000L;
      } catch (NumberFormatException e) {
        LogUtils.logException(e);
        shiftDeadline = 0L;
      }
    }
    bindWorkDetail(work);
  }

  private void onClick(View view) {
    if (!ClickThrottle.isClickAllowed()) {
      return;
    }
    if (view == binding.submitButton) {
      notifyWorkSelected();
    } else if (view == detailBinding.valueFifth) {
      openWaybillUrl();
    }
  }

  private void openWaybillUrl() {
    WebViewActivity.launchUrl(getActivity(), "", work.getWaybillUrl());
  }

  /**
   * The button is enabled only once the shift time is past or missing. Before that, it shows the
   * last shift time as HH:mm and stays disabled.
   */
  private void updateShiftView() {
    final boolean shiftExpired = isShiftExpired();
    if (shiftExpired) {
      binding.submitButton.setText(R.string.transport_shift);
    } else {
      final String shiftTime = DateUtils.formatDate(work.getLastShiftTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
      binding.submitButton.setText(getString(R.string.text_transport_shift_at, shiftTime));
    }
    binding.submitButton.setEnabled(shiftExpired);
    // Visibility is separate from enablement: the button appears only when all sites are done,
    // whatever the shift time.
    binding.submitButton.setVisibility(isAllPointsDone() ? View.VISIBLE : View.GONE);
  }

  /**
   * 所有站点状态均为 30 或 40
   */
  protected boolean isAllPointsDone() {
    // A work with no sites counts as all done, because the loop never runs.
    for (DistributionSite point : work.getPoints()) {
      if (point.getStatus() != 30 && point.getStatus() != 40) {
        return false;
      }
    }
    return true;
  }

  /**
   * 交班时间为空或已过期
   */
  protected boolean isShiftExpired() {
    if (TextUtils.isEmpty(work.getLastShiftTime())) {
      return true;
    }
    // Compared against the device clock in milliseconds; a shift time equal to now still counts as
    // not expired.
    final long shiftTime = DateUtils.parseTimeMillis(work.getLastShiftTime(), "yyyy-MM-dd HH:mm:ss");
    return System.currentTimeMillis() > shiftTime;
  }

  /**
   * 执行任务
   */
  private void notifyWorkSelected() {
    if (listener != null) {
      listener.onWorkSelected(work);
    }
  }

  private void bindWorkDetail(Work work) {
    final String beginTime = DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss",
        "MM\u6708dd\u65e5 HH:mm");
    detailBinding.valueTenth.setText(beginTime);

    detailBinding.valueSecond.setVisibility(work.isRelay() ? View.VISIBLE : View.GONE);

    final String arrivedTime = DateUtils.formatDate(work.getArrivedTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
    if (TextUtils.isEmpty(arrivedTime)) {
      detailBinding.label.setText(null);
    } else {
      detailBinding.label.setText(ResourceUtils.getFormattedString(R.string.work_remain_time, arrivedTime));
    }

    detailBinding.valueNinth.setText(getString(R.string.waybill_number, work.getWaybillId()));

    // The countdown row shows only when bindWork derived a deadline.
    detailBinding.container.setVisibility(shiftDeadline == 0L ? View.GONE : View.VISIBLE);

    final Work.CustomerTaskInfo taskInfo = work.getCustomerTaskInfo();
    if (taskInfo == null) {
      detailBinding.listContainer.setVisibility(View.GONE);
    } else {
      detailBinding.valueSeventh.setText(taskInfo.getLineCode()); // 线路编码
      detailBinding.valueSixth.setText(taskInfo.getDeptCode()); // 部门编码
      detailBinding.valueEighth.setText(taskInfo.getThirdTaskNo()); // 第三方任务编号
      detailBinding.listContainer.setVisibility(View.VISIBLE);
    }

    // Both calls read this.work, which bindWork stored before getting here.
    refreshCountdown();
    updateShiftView();

    siteAdapter.setWork(work);

    // 无站点信息时显示按钮区域
    if (work.getPoints().isEmpty()) {
      binding.itemList.setVisibility(View.GONE);
      binding.buttonsContainer.setVisibility(View.VISIBLE);
    } else {
      binding.itemList.setVisibility(View.VISIBLE);
      binding.buttonsContainer.setVisibility(View.GONE);
    }

    binding.bottomLayout.setVisibility(View.VISIBLE);
  }

  /**
   * 设置是否自动刷新列表
   *
   * @param refreshEnabled 是否可用
   */
  private void setAutoRefresh(boolean refreshEnabled) {
    siteAdapter.setRefreshEnabled(refreshEnabled);
    if (refreshEnabled) {
      // Running the runnable directly redraws at once and schedules the next redraw a minute
      // later.
      countdownRunnable.run();
    } else {
      // Stopping only removes the queued callback; the text keeps its last value.
      AppUtils.getMainHandler().removeCallbacks(countdownRunnable);
    }
  }

  private void refreshCountdown() {
    if (binding == null || detailBinding == null || shiftDeadline == 0L) {
      return;
    }

    // A positive diff means time remains and a negative one means overdue; hours and minutes come
    // from the absolute value. Example: 5,400,000 ms gives 1 hour 30 minutes, and -120,000 ms
    // gives 0 hours 2 minutes with the overdue label.
    final long diff = shiftDeadline - System.currentTimeMillis();

    final long hours = Math.abs(diff) / 3600000L;
    final long minutes = Math.abs(diff) % 3600000L / 60000L;

    final SpannableStringBuilder builder = new SpannableStringBuilder();

    // The 18 dp span covers the first value.length() characters of the hour text.
    if (hours > 0) {
      final String value = String.valueOf(hours);
      builder.append(ResourceUtils.getFormattedString(R.string.x_hour, value));
      builder.setSpan(new AbsoluteSizeSpan(ViewUtils.dp2px(18.0F)), 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    // Minutes are skipped for whole hours such as 3,600,000 ms. They are shown as 0 when less than
    // a minute separates now from the deadline, so the text is never empty.
    if (minutes > 0 || hours == 0) {
      final int begin = builder.length();
      final String value = String.valueOf(minutes);
      builder.append(ResourceUtils.getFormattedString(R.string.x_minute, value));
      builder.setSpan(new AbsoluteSizeSpan(ViewUtils.dp2px(18.0F)), begin, begin + value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    detailBinding.valueThird.setText(diff > 0L ? R.string.transport_shift_remaining : R.string.transport_shift_overdue);
    detailBinding.valueFourth.setText(builder);
    // Red while time remains, green once the deadline has passed or is exactly now.
    detailBinding.valueFourth.setTextColor(ResourceUtils.getColor(diff > 0 ? R.color.color_red : R.color.color_green));
  }

  private final Runnable countdownRunnable = new Runnable() {
    @Override
    public void run() {
      // Removing before reposting keeps a single pending callback however often run is called, so
      // resuming after being shown does not double the rate.
      AppUtils.getMainHandler().removeCallbacks(this);
      AppUtils.getMainHandler().postDelayed(this, 60000L);
      refreshCountdown();
    }
  };

  private void sealAndArrive(DistributionSite point, String sealCode) {
    if (listener != null) {
      // The seal code is written onto the site only when a listener exists to receive the arrival.
      point.setSealVehicleCode(sealCode);
      listener.onSiteArrive(work, point);
    }
  }
}

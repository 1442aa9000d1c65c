/*
 * Shows the points of a work order as RecyclerView rows and reports taps to an
 * OnSiteActionListener. bindWork stores the work, derives which rows may be acted on, and passes
 * the work's points to setData. Each bind resets the row, fills the time texts, picks a status
 * method by point type, and finally calls applyState to set the row's enabled look. The button's
 * tag carries the action code that notifyAction maps to a listener method, so the status methods
 * and notifyAction must agree on those codes.
 */
package workbench2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import analytics.AnalyticsHelper;

import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FaceRecognitionAppealDetail;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.CardItemBinding4;

import text.DelayTextFormatter;

import java.util.List;

import app.map.util.NaviLauncher;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import app.picker.WorkUtil;
import com.sytavio.driver.R;

/**
 * <pre>
 *     desc   : 工作单的点位适配器
 * </pre>
 */

public class DistributionSiteAdapter extends BaseRecyclerAdapter<DistributionSite, DistributionSiteAdapter.SiteViewHolder> {
  /**
   * Set only by bindWork. bindFaceStatus reads it for statuses 10 and 15, so bindWork has to run
   * before such rows of type 10 are bound.
   */
  private Work work;
  /**
   * When true, only the row at operatePosition is enabled, or every row when operatePosition is
   * negative.
   */
  private boolean operateMode;
  private int operatePosition;
  /**
   * False only when the first point has type 10. Outside operate mode, it then keeps every row
   * after the first disabled.
   */
  private boolean delayEnabled;
  private final OnSiteActionListener listener;

  public DistributionSiteAdapter(Context context, OnSiteActionListener listener) {
    super(context);
    this.listener = listener;
  }

  // type is the action code stored as the button's tag
  private void notifyAction(int type, DistributionSite site) {
    // listener is final, so this one check covers every case below. Codes other than 6, 4, 2 and 7
    // do nothing.
    OnSiteActionListener actionListener = this.listener;
    if (actionListener == null) {
      return;
    }

    switch (type) {
      case 6:
        this.listener.onDetail(site);
        break;
      case 4:
        this.listener.onPrimaryAction(site);
        break;
      case 2:
        this.listener.onSecondaryAction(site);
        break;
      case 7:
        this.listener.onReceipt(site);
        break;
    }
  }

  @NonNull
  @Override
  public SiteViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
    CardItemBinding4 binding = CardItemBinding4.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new SiteViewHolder(this, binding);
  }

  public void bindWork(Work work) {
    this.work = work;
    this.operatePosition = WorkUtil.getFirstPendingPointIndex(work);
    this.operateMode = WorkUtil.canSkipStevedoring(work);
    // work must be non-null. Null or empty points leave delayEnabled true.
    List<DistributionSite> distributionSites = work.getPoints();
    this.delayEnabled = distributionSites == null || distributionSites.isEmpty() ||
      distributionSites.get(0).getType() != 10;
    setData(distributionSites);
  }

  class SiteViewHolder extends BaseViewHolder<DistributionSite> {
    private final CardItemBinding4 binding;
    /**
     * Both colors are resolved once per holder, and bindTimeInfo uses them for fifthText.
     */
    private final int activeColor = ResourceUtils.getColor(R.color.accent_color);
    private final int inactiveColor = ResourceUtils.getColor(R.color.text_dark_grey);

    public SiteViewHolder(BaseRecyclerAdapter<DistributionSite, SiteViewHolder> adapter, CardItemBinding4 itemBinding) {
      super(adapter, itemBinding.getRoot());
      this.binding = itemBinding;
      // All three clickable views share onClick, which tells them apart by identity.
      binding.button.setOnClickListener(this::onClick);
      binding.imageView.setOnClickListener(this::onClick);
      binding.firstText.setOnClickListener(this::onClick);
    }

    // 待作业
    private void bindPendingStatus(DistributionSite site) {
      binding.secondImageView.setImageResource(R.drawable.icon_point_start);
      binding.firstLayout.setVisibility(View.VISIBLE);
      int status = site.getStatus();
      // Only statuses 10 and 15 get a button, tagged 4 for onPrimaryAction. Any other status hides
      // the whole button layout.
      if (status == 10 || status == 15) {
        binding.button.setText(R.string.site_action_start);
        binding.button.setTag(4);
      } else {
        binding.firstLayout.setVisibility(View.GONE);
      }
    }

    // 作业中
    private void bindOperatingStatus(DistributionSite site) {
      binding.secondImageView.setImageResource(R.drawable.icon_point_distribution);
      binding.firstLayout.setVisibility(View.VISIBLE);
      int status = site.getStatus();
      // Statuses 10 and 15 tag 2 for onSecondaryAction, and status 20 tags 4 for onPrimaryAction.
      // Statuses 30 and 40 hide the button and show the receipt link or the canceled text instead.
      switch (status) {
        case 10:
        case 15:
          binding.button.setText(R.string.site_action_arrive);
          binding.button.setTag(2);
          break;

        case 20:
          binding.button.setText(R.string.site_action_finish);
          binding.button.setTag(4);
          break;

        case 30:
          // firstText starts hidden from bind, so a completed point that needs no receipt shows
          // neither the link nor the button.
          if (site.getIsNeedReceipt() == 1) { // 是否需要签收
            binding.firstText.setVisibility(View.VISIBLE);
          }
          binding.firstLayout.setVisibility(View.GONE);
          break;

        case 40:
          binding.secondText.setVisibility(View.VISIBLE);
          binding.secondText.setText(R.string.site_status_canceled);
          binding.firstText.setVisibility(View.GONE); // 跳过签收
          binding.firstLayout.setVisibility(View.GONE);
          break;

        default:
          binding.firstLayout.setVisibility(View.GONE);
          break;
      }
    }

    // 刷脸
    private void bindFaceStatus(DistributionSite site) {
      int status = site.getStatus();
      binding.secondImageView.setImageResource(R.drawable.icon_point_stock); // 处理状态
      // Routes like bindOperatingStatus, except that the status 10 and 15 label includes the appeal
      // status when the work's face-recognition appeal has an exception.
      switch (status) {
        case 10:
        case 15:
          FaceRecognitionAppealDetail recognitionAppeal = work.getFaceRecognitionAppeal();
          if (recognitionAppeal != null && recognitionAppeal.isExistException()) {
            binding.button.setText(ResourceUtils.getFormattedString(R.string.site_action_face_appeal, recognitionAppeal.getExamineStatusDisplay()));
          } else {
            binding.button.setText(R.string.site_action_face_arrive);
          }

          binding.button.setTag(2); // 刷脸进行点位操作
          binding.firstLayout.setVisibility(View.VISIBLE);
          break;

        case 20:
          binding.button.setText(R.string.site_action_complete);
          binding.button.setTag(4); // 不刷脸进行点位操作
          binding.firstLayout.setVisibility(View.VISIBLE);
          break;

        case 30:
          if (site.getIsNeedReceipt() == 1) { // 是否需要签收
            binding.firstText.setVisibility(View.VISIBLE);
          }
          binding.firstLayout.setVisibility(View.GONE);
          break;

        case 40:
          binding.secondText.setVisibility(View.VISIBLE);
          binding.secondText.setText(R.string.site_status_canceled);
          binding.firstText.setVisibility(View.GONE); // 跳过签收
          binding.firstLayout.setVisibility(View.GONE);
          break;

        default:
          binding.firstLayout.setVisibility(View.GONE);
          break;
      }
    }

    // 处理时间状态
    private void bindTimeInfo(DistributionSite site) {
      int status = site.getStatus();
      binding.fourthText.setText(site.getStatusDisplay());
      binding.fifthText.setText(null);
      // fifthText takes the active color only for statuses 10 and 15, the ones that can show a
      // lateness text below.
      boolean active = status == 15 || status == 10;
      binding.fifthText.setTextColor(active ? activeColor : inactiveColor);
      String checkInTime = site.getCheckInTime();
      // An empty check-in time gives an empty displayTime and skips the lateness text. Otherwise
      // only hours and minutes are kept from the full timestamp.
      String displayTime = TextUtils.isEmpty(checkInTime) ? "" : DateUtils.formatDate(checkInTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
      // Statuses 10 and 15 replace the status text with a deadline. Statuses 20 and 30 keep it and
      // put the arrival time, or the arrival and finish times, in fifthText. Any other status
      // keeps the status text with an empty fifthText.
      switch (status) {
        case 10:
          // At status 10, a type 10 point uses the check-in deadline and the same lateness label
          // as status 15. Other types use the arrive deadline and a different label.
          if (site.getType() == 10) {
            binding.fourthText.setText(ResourceUtils.getFormattedString(R.string.site_checkin_deadline, displayTime));
            if (!TextUtils.isEmpty(checkInTime)) {
              binding.fifthText.setText(DelayTextFormatter.format(checkInTime, "已迟到"));
            }
          } else {
            binding.fourthText.setText(ResourceUtils.getFormattedString(R.string.site_arrive_deadline, displayTime));
            if (!TextUtils.isEmpty(checkInTime)) {
              binding.fifthText.setText(DelayTextFormatter.format(checkInTime, "已超时"));
            }
          }
          break;

        case 15:
          binding.fourthText.setText(ResourceUtils.getFormattedString(R.string.site_arrive_deadline, displayTime));
          if (!TextUtils.isEmpty(checkInTime)) {
            binding.fifthText.setText(DelayTextFormatter.format(checkInTime, "已迟到"));
          }
          break;

        case 20:
          binding.fifthText.setText(ResourceUtils.getFormattedString(R.string.site_arrived_time, DateUtils.getTimePart(site.getArrivedTime())));
          break;

        case 30:
          binding.fifthText.setText(ResourceUtils.getFormattedString(R.string.site_arrived_finished_time,
            DateUtils.getTimePart(site.getArrivedTime()),
            DateUtils.getTimePart(site.getFinishedTime())));
          break;
      }
    }

    private void onClick(View v) {
      // ClickThrottle gates all three views, so a tap dropped here reaches neither the listener
      // nor navigation.
      if (!ClickThrottle.isClickAllowed()) {
        return;
      }
      if (v == binding.button) {
        // The tag is the action code set by a status method. A null code or a missing position tag
        // makes the tap do nothing.
        Integer type = (Integer) v.getTag();
        Integer position = (Integer) itemView.getTag();
        if (type != null && position != null) {
          notifyAction(type, DistributionSiteAdapter.this.getItem(position));
        }
      } else if (v == binding.imageView) {
        Integer position = (Integer) itemView.getTag();
        if (position == null) {
          return;
        }
        DistributionSite site = DistributionSiteAdapter.this.getItem(position);
        // The coordinates are passed as the strings stored on the point, together with its
        // address.
        String latitude = site.getLatitude();
        String longitude = site.getLongitude();
        // 导航
        AnalyticsHelper.onEvent(DistributionSiteAdapter.this.context, "nave", "add_order");
        NaviLauncher.navigateToCoordinates(latitude, longitude, site.getAddress());
      } else if (v == binding.firstText) {
        Integer position = (Integer) itemView.getTag();
        if (position != null) {
          notifyAction(7, DistributionSiteAdapter.this.getItem(position));
        }
      }
    }

    @Override
    public void bind(DistributionSite site, int position) {
      binding.thirdText.setText(site.getAddress());
      // Reset before the status methods, so on a recycled row only a status that needs a receipt
      // shows firstText again, and only status 40 shows secondText again.
      binding.firstText.setVisibility(View.GONE);
      binding.secondText.setVisibility(View.GONE);
      // bindTimeInfo runs before the status methods, which never touch fourthText or fifthText.
      bindTimeInfo(site);

      // 处理点位状态
      if (site.getType() == 10) {
        bindFaceStatus(site);
      } else if (site.getType() == 20) {
        // 处于待作业还是作业中
        bindOperatingStatus(site);
      } else {
        // 其他状态
        bindPendingStatus(site);
      }

      // secondLayout is shown when either the receipt link or the canceled text is visible after
      // the status method has run.
      if (binding.firstText.getVisibility() == View.GONE && binding.secondText.getVisibility() == View.GONE) {
        binding.secondLayout.setVisibility(View.GONE);
      } else {
        binding.secondLayout.setVisibility(View.VISIBLE);
      }

      // For example, with operateMode on and operatePosition 2, only the row at position 2 is
      // enabled. With operatePosition -1, every row is enabled.
      if (operateMode) {
        LogUtils.logVerbose("operatePoint = " + operatePosition);
        LogUtils.logVerbose("operatePoint position = " + position);
        if (operatePosition < 0) {
          applyState(true, site.getType());
        } else {
          applyState(position == operatePosition, site.getType());
        }
      } else {
        // Outside operate mode, the first row stays enabled until its point is completed. Later
        // rows also need delayEnabled, so they stay disabled when the first point has type 10.
        if (position == 0) {
          applyState(!WorkUtil.isPointCompleted(site), site.getType());
        } else {
          boolean updateEnabled = delayEnabled && !WorkUtil.isPointCompleted(site);
          applyState(updateEnabled, site.getType());
        }
      }
    }

    /**
     * Runs last in every bind, so its icon replaces the one the status method set. It picks the
     * gray variant for a disabled row, by type 10, type 20 or any other type as in bind.
     */
    private void applyState(boolean enabled, int type) {
      binding.thirdText.setTextColor(ResourceUtils.getColor(enabled ? R.color.text_black : R.color.text_dark_grey));
      if (type == 10) {
        binding.secondImageView.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_point_stock : R.drawable.icon_point_stock_gray));
      } else if (type == 20) {
        binding.secondImageView.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_point_distribution : R.drawable.icon_point_distribution_gray));
      } else {
        binding.secondImageView.setImageDrawable(ResourceUtils.getDrawable(enabled ? R.drawable.icon_point_start : R.drawable.icon_point_start_gray));
      }
      // A disabled button keeps its text and tag but doesn't fire onClick.
      binding.button.setEnabled(enabled);
    }
  }

  /**
   * Receives the site of the tapped row: onPrimaryAction for code 4, onSecondaryAction for code 2,
   * onReceipt for the receipt link and onDetail for code 6.
   */
  public interface OnSiteActionListener {
    void onPrimaryAction(DistributionSite site);

    void onSecondaryAction(DistributionSite site);

    void onReceipt(DistributionSite distributionSite);

    void onDetail(DistributionSite site);
  }
}

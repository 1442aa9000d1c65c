/*
 * Shows one work and its distribution sites through DistributionSiteAdapter3, and forwards user
 * actions to the workbench listener inherited from BaseWorkFragment. If the view is not yet
 * inflated, bindWork parks the work in pendingWork. Otherwise it stores the work in currentWork
 * and fills the header texts, the action button and the adapter. Returning from the order list
 * with request code 1 copies an updated order list into the matching site. Adapter auto refresh is
 * switched off on pause or hide and back on at resume or show.
 */
package app.workbench.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.order.OrderListActivity;

import app.binding.ListDialogBinding;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import workbench.BaseWorkFragment;
import workbench.WorkbenchFragment;
import workbench2.DistributionSiteAdapter3;

/**
 * 简单任务界面
 */
public class PlainWorkFragment extends BaseWorkFragment implements WorkbenchFragment.ScrollableChild {

  /**
   * Null until onCreateView inflates the layout; bindWork and canScrollUp test it to tell whether
   * the views exist yet.
   */
  private ListDialogBinding binding = null;
  private DistributionSiteAdapter3 siteAdapter;

  @Override
  protected int getLayoutResId() {
    return R.layout.list_dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // siteAdapter stays null until this runs, yet updateAutoRefresh and bindWork dereference it,
    // so they rely on this callback having run first.
    siteAdapter = new DistributionSiteAdapter3(getActivity(), siteListener);
    binding.itemList.setNestedScrollingEnabled(false);
    binding.itemList.setAdapter(siteAdapter);

    binding.messageText.setOnClickListener(this::onClick);
    binding.actionButton.setOnClickListener(this::onClick);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case 1:
        // The result carries an edited copy of one site. Only the first site in currentWork with
        // the same point id takes its order list, and with no match nothing is redrawn.
        DistributionSite point = (DistributionSite) data.getSerializableExtra("data");
        if (point == null) {
          return;
        }
        for (DistributionSite site : currentWork.getPoints()) {
          if (TextUtils.equals(site.getPointId(), point.getPointId())) {
            site.setOrderList(point.getOrderList());
            siteAdapter.notifyDataSetChanged();
            break;
          }
        }
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = ListDialogBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public boolean canScrollUp() {
    if (binding == null) {
      return false;
    }
    // canScrollVertically(-1) is true while the list is not at its top; a hidden list reports
    // false.
    return binding.itemList.getVisibility() == View.VISIBLE && binding.itemList.canScrollVertically(-1);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Showing the fragment asks for refresh to be enabled and hiding it disables refresh; onPause
    // and onResume do the same for the lifecycle.
    updateAutoRefresh(!hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    updateAutoRefresh(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    updateAutoRefresh(true);
  }

  @Override
  public void bindWork(Work work) {
    // Before the view exists, the work is only parked in pendingWork and currentWork keeps its old
    // value.
    if (binding == null) {
      pendingWork = work;
      return;
    }
    this.currentWork = work;
    siteAdapter.setWork(work);
    bindWorkDetail(work);
  }

  protected void onClick(View view) {
    if (!ClickThrottle.isClickAllowed()) {
      return;
    }
    if (view == binding.messageText) {
      openOrderList();
    } else if (view == binding.actionButton) {
      selectWork();
    }
  }

  // 开启时仅在任务状态不为 10 时启用, 其余情况保持不变
  private void updateAutoRefresh(boolean autoRefresh) {
    if (autoRefresh) {
      // When no work has been bound yet, enabling is skipped as well.
      if (currentWork != null && currentWork.getStatus() != 10) {
        siteAdapter.setRefreshEnabled(true);
      }
    } else {
      siteAdapter.setRefreshEnabled(false);
    }
  }

  /**
   * 打开运单列表
   */
  private void openOrderList() {
    final Work work = currentWork;
    if (work == null) {
      return;
    }

    // The trailing 1 is the value that onActivityResult matches in its case 1.
    OrderListActivity.start(this, work.getWaybillId(), null, 1);
  }

  /**
   * 选中任务
   */
  private void selectWork() {
    if (listener != null) {
      // currentWork is handed over as is, so it is null if bindWork has not stored a work yet.
      listener.onWorkSelected(currentWork);
    }
  }

  private void updateActionVisibility(Work work) {
    boolean allDone = true;
    // The button shows only when every site has status 30 or 40. Statuses 30 and 40 give visible;
    // statuses 30 and 20 stop at the second site and give gone; a work with no sites shows the
    // button.
    for (DistributionSite site : work.getPoints()) {
      if (site.getStatus() != 30 && site.getStatus() != 40) {
        allDone = false;
        break;
      }
    }
    binding.actionButton.setVisibility(allDone ? View.VISIBLE : View.GONE);
  }

  // 更新界面
  private void bindWorkDetail(Work work) {
    final String beginTime = DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss",
        "MM\u6708dd\u65e5 HH:mm");
    binding.okText.setText(beginTime);

    final String arrivedTime = DateUtils.formatDate(work.getArrivedTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
    // An empty formatted arrival time clears the title instead of filling the remaining-time
    // template with a blank.
    if (TextUtils.isEmpty(arrivedTime)) {
      binding.titleText.setText(null);
    } else {
      binding.titleText.setText(ResourceUtils.getFormattedString(R.string.work_remain_time, arrivedTime));
    }

    binding.cancelText.setText(getString(R.string.waybill_number, work.getWaybillId()));

    updateActionVisibility(work);

    siteAdapter.setWork(work);

    // 无站点信息时显示空数据提示
    if (siteAdapter.getItemCount() <= 0) {
      // messageText, whose tap opens the order list, is only visible while the adapter has rows.
      binding.messageText.setVisibility(View.GONE);
      binding.itemList.setVisibility(View.GONE);
      binding.buttonLayout.setVisibility(View.VISIBLE);
    } else {
      binding.messageText.setVisibility(View.VISIBLE);
      binding.itemList.setVisibility(View.VISIBLE);
      binding.buttonLayout.setVisibility(View.GONE);
    }
  }

  private final DistributionSiteAdapter3.SiteActionListener siteListener = new DistributionSiteAdapter3.SiteActionListener() {

    @Override
    public void onSiteConfirm(DistributionSite point) {
      if (listener != null) {
        // Type 10 sites are finished directly. Other types must carry at least one order before
        // arrival is reported; otherwise a toast is shown and the listener is not called.
        if (point.getType() == 10) {
          listener.onSiteFinish(currentWork, point);
        } else {

          if (point.getOrderList() == null || point.getOrderList().isEmpty()) {
            ToastUtils.showShortRes(R.string.no_order_data);
            return;
          }

          listener.onSiteArrive(currentWork, point);
        }
      }
    }

    @Override
    public void onSiteStart(DistributionSite point) {
      if (listener != null) {
        // The adapter's start action reaches the workbench as site selection, and its finish
        // action below reaches it as unload.
        listener.onSiteSelected(currentWork, point);
      }
    }

    @Override
    public void onSiteFinish(DistributionSite point) {
      if (listener != null) {
        listener.onSiteUnload(currentWork, point);
      }
    }
  };
}

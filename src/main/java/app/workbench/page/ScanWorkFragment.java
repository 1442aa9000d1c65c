/*
 * Shows a scan-type work with its distribution sites in DistributionSiteAdapter2, and marks orders
 * already scanned on the device. bindWork fills the header and scrolls to the next pending site.
 * For type 10 sites with status 20, it then reads cached scan results from LocalOrderCacheManager
 * and flags matching orders before redrawing the list. Row actions go to the inherited workbench
 * listener, except the scan action, which opens IssueOrderSignByScanActivity with request code 2.
 * That result marks orders on one site and then reports the work through onWorkCancelled, while
 * request code 1 results replace one site's order list.
 */
package app.workbench.page;

import cache.LocalOrderCacheManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.cache.LocalOrderInfo;
import com.sytavio.driver.components.workbench.order.IssueOrderSignByScanActivity;
import com.sytavio.driver.components.workbench.order.OrderListActivity;

import app.binding.RecyclerListBinding3;
import app.picker.WorkUtil;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import workbench.BaseWorkFragment;
import workbench.WorkbenchFragment;
import workbench2.DistributionSiteAdapter2;

/**
 * 扫描任务界面
 */
public class ScanWorkFragment extends BaseWorkFragment implements WorkbenchFragment.ScrollableChild {

  /**
   * Null until onCreateView; bindWork and canScrollUp use it to tell whether the views exist.
   */
  private RecyclerListBinding3 binding = null;
  private DistributionSiteAdapter2 siteAdapter;

  @Override
  protected int getLayoutResId() {
    return R.layout.recycler_list_3;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // siteAdapter is null until here, yet updateAutoRefresh and bindWork dereference it, so they
    // rely on this callback having run first.
    siteAdapter = new DistributionSiteAdapter2(getActivity(), siteListener);
    binding.recyclerView.setNestedScrollingEnabled(false);
    binding.recyclerView.setAdapter(siteAdapter);

    binding.emptyText.setOnClickListener(this::onClick);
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
        applyPointOrders(data);
        break;
      case 2:
        applyScannedOrders(data);
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = RecyclerListBinding3.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public boolean canScrollUp() {
    if (binding == null) {
      return false;
    }
    // canScrollVertically(-1) is true while the list is not at its top; a hidden list reports
    // false.
    return binding.recyclerView.getVisibility() == View.VISIBLE && binding.recyclerView.canScrollVertically(-1);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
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
    // Until the view exists, the work is only parked in pendingWork, and neither currentWork nor
    // the cache lookup is touched.
    if (binding == null) {
      pendingWork = work;
      return;
    }

    this.currentWork = work;

    // The header and adapter are filled first; loadScannedOrders then edits the same site objects
    // and redraws the list when its stream ends.
    bindWorkDetail(work);

    // 从缓存中获取局部扫描结果
    loadScannedOrders(work);
  }

  protected void onClick(View view) {
    if (!ClickThrottle.isClickAllowed()) {
      return;
    }
    if (view == binding.emptyText) {
      openOrderList();
    } else if (view == binding.actionButton) {
      selectWork();
    }
  }

  // 开启时仅在任务状态不为 10 时启用, 其余情况保持不变
  private void updateAutoRefresh(boolean autoRefresh) {
    if (autoRefresh) {
      // With no work bound yet, enabling is skipped too.
      if (currentWork != null && currentWork.getStatus() != 10) {
        siteAdapter.autoRefresh(true);
      }
    } else {
      siteAdapter.autoRefresh(false);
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

    OrderListActivity.start(this, work.getWaybillId(), null, 3);
  }

  /**
   * 所有站点均无运单
   */
  private boolean hasNoOrders(Work work) {
    final List<DistributionSite> items = work.getPoints();
    // A work with a null or empty site list counts as having no orders.
    if (items == null || items.isEmpty()) {
      return true;
    }

    // Returns false at the first site with a non-empty order list. Sites whose orders are null,
    // empty and [A] give false at the third; null and empty alone give true.
    for (int i = 0; i < items.size(); i++) {
      final DistributionSite item = items.get(i);
      final List<OrderInWork> list = item.getOrderList();
      if (list != null && !list.isEmpty()) {
        return false;
      }
    }

    return true;
  }

  /**
   * 选中任务
   */
  private void selectWork() {
    if (listener != null) {
      listener.onWorkSelected(currentWork);
    }
  }

  /**
   * 应用签收数据
   */
  private void applyPointOrders(Intent data) {
    // Only the first site in currentWork with the returned point id receives the returned order
    // list; no match means no redraw.
    final DistributionSite selected = (DistributionSite) data.getSerializableExtra("data");
    if (selected == null) {
      return;
    }

    for (DistributionSite point : currentWork.getPoints()) {
      if (TextUtils.equals(point.getPointId(), selected.getPointId())) {
        point.setOrderList(selected.getOrderList());
        siteAdapter.notifyDataSetChanged();
        break;
      }
    }
  }

  /**
   * 应用签收数据
   */
  private void applyScannedOrders(Intent data) {
    // The result holds the point id and scanned order ids of one site, matched the same way as in
    // applyPointOrders.
    final LocalOrderInfo result = (LocalOrderInfo) data.getSerializableExtra("data");
    if (result != null) {
      for (DistributionSite point : currentWork.getPoints()) {
        if (TextUtils.equals(point.getPointId(), result.getPointId())) {
          markScannedOrders(point, result);
          siteAdapter.notifyDataSetChanged();
          break;
        }
      }
    }

    // Runs whether or not a point matched or the result was present. The workbench handles it by
    // reloading this work; without a listener nothing happens.
    if (listener != null) {
      listener.onWorkCancelled(currentWork);
    }
  }

  private void updateActionVisibility(Work work) {
    // Visibility follows WorkUtil.isAllOrdersUploaded rather than the site statuses.
    final boolean allUploaded = WorkUtil.isAllOrdersUploaded(work);
    binding.actionButton.setVisibility(allUploaded ? View.VISIBLE : View.GONE);
  }

  // 更新界面
  private void bindWorkDetail(Work work) {
    final String beginTime = DateUtils.formatDate(work.getFullWorkBeginTime(), "yyyy-MM-dd HH:mm:ss",
        "MM\u6708dd\u65e5 HH:mm");
    binding.footerText.setText(beginTime);

    final String arrivedTime = DateUtils.formatDate(work.getArrivedTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
    if (TextUtils.isEmpty(arrivedTime)) {
      binding.headerText.setText(null);
    } else {
      binding.headerText.setText(ResourceUtils.getFormattedString(R.string.work_remain_time, arrivedTime));
    }

    binding.countText.setText(getString(R.string.waybill_number, work.getWaybillId()));

    updateActionVisibility(work);

    siteAdapter.setCurrentWork(work);

    final List<DistributionSite> sites = work.getPoints();

    // 滚动至下个待办站点
    final int scrollTo = WorkUtil.getFirstPendingPointIndex(work);
    // Posting runs the scroll on a later turn of the main thread, after this method and the
    // adapter update have finished; with no sites nothing is posted.
    if (sites != null && !sites.isEmpty()) {
      binding.recyclerView.post(() -> scrollToPosition(scrollTo));
    }

    // 无站点信息时显示空数据提示
    if (siteAdapter.getItemCount() <= 0) {
      // emptyText, whose tap opens the order list, is only visible while the adapter has rows.
      binding.emptyText.setVisibility(View.GONE);
      binding.recyclerView.setVisibility(View.GONE);
      binding.contentLayout.setVisibility(View.VISIBLE);
    } else {
      binding.emptyText.setVisibility(View.VISIBLE);
      binding.recyclerView.setVisibility(View.VISIBLE);
      binding.contentLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 加载本地签收数据
   */
  private void loadScannedOrders(Work work) {
    // Only sites of type 10 with status 20 are looked up in the cache by point id. Each is changed
    // in place, so onNext has nothing left to do. Threading comes from
    // RxLifecycle.applySchedulers, and the subscription is bound to this fragment through
    // bindLifecycle.
    Observable.fromIterable(work.getPoints())
        .filter(new Predicate<DistributionSite>() {
          @Override
          public boolean test(DistributionSite distributionSite) throws Exception {
            return distributionSite.getType() == 10 &&
                distributionSite.getStatus() == 20;
          }
        })
        .map(new Function<DistributionSite, DistributionSite>() {
          @Override
          public DistributionSite apply(DistributionSite distributionSite) throws Exception {
            final LocalOrderInfo result = LocalOrderCacheManager.getInstance().getOrderInfo(distributionSite.getPointId());
            markScannedOrders(distributionSite, result);
            return distributionSite;
          }
        })
        .compose(RxLifecycle.applySchedulers())
        .as(RxLifecycle.bindLifecycle(this))
        .subscribe(new Observer<DistributionSite>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(DistributionSite info) {

          }

          @Override
          public void onError(Throwable e) {
            // The list is redrawn on error as well, so marks applied to sites before the failure
            // still appear.
            siteAdapter.notifyDataSetChanged();
          }

          @Override
          public void onComplete() {
            siteAdapter.notifyDataSetChanged();
          }
        });
  }

  /**
   * 标记运单扫描结果
   */
  private void markScannedOrders(DistributionSite point, LocalOrderInfo result) {
    // A cached result also makes the adapter select this point; a null result leaves selection
    // alone and marks nothing.
    final String[] signed;
    if (result != null) {
      siteAdapter.selectPoint(point.getPointId());
      signed = result.getScannedOrderList();
    } else {
      signed = null;
    }

    // Orders are matched by third-party id; a match gets status 70 and the completed-signature
    // text, and the others keep their status. Example: scanned ids A and C against orders A and B
    // mark A only.
    final List<String> scanned = Arrays.asList(signed == null ? new String[0] : signed);
    final List<OrderInWork> items = point.getOrderList();
    for (OrderInWork order : items) {
      if (scanned.contains(order.getThirdPartyId())) {
        order.setStatus(70);
        order.setStatusDisplay(getString(R.string.text_order_signature_complete));
      }
    }
  }

  private void scrollToPosition(int position) {
    binding.recyclerView.smoothScrollToPosition(position);
  }

  private final DistributionSiteAdapter2.OnSiteActionListener siteListener = new DistributionSiteAdapter2.OnSiteActionListener() {
    @Override
    public void onActionFour(DistributionSite point) {
      // Type 10 sites are reported as finished and all others as arrived, with no order check
      // here.
      if (listener != null) {
        if (point.getType() == 10) {
          listener.onSiteFinish(currentWork, point);
        } else {
          listener.onSiteArrive(currentWork, point);
        }
      }
    }

    @Override
    public void onActionTwo(DistributionSite point) {
      // When no site has any order, a persistent dialog appears, and its button reports the work
      // as cancelled instead of selecting the site.
      if (hasNoOrders(currentWork)) {
        DialogUtils.showPersistentDialog(getActivity(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
              listener.onWorkCancelled(currentWork);
            }
          }
        });
      } else if (listener != null) {
        listener.onSiteSelected(currentWork, point);
      }
    }

    @Override
    public void onActionFive(DistributionSite point) {
      if (listener != null) {
        listener.onSiteUnload(currentWork, point);
      }
    }

    @Override
    public void onActionThree(DistributionSite point) {
      // The trailing 2 is the value that onActivityResult routes to applyScannedOrders.
      IssueOrderSignByScanActivity.start(ScanWorkFragment.this, currentWork.getWaybillId(), point, true, 2);
    }
  };
}

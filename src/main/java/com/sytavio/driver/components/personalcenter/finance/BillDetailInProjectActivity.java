/*
 * Shows one bill's waybill list with its unpaid, paid and total amounts, loads the list page by
 * page from FinanceApi and lets the driver confirm the bill. onCreate reads the Bill from the
 * intent, sets up the list and loads page 1. Each page response refreshes the amount labels and
 * the bottom bar through updateBottomState, then replaces or extends the adapter's data. The
 * confirm button runs a chain of account checks on the cached user and shows a dialog for the
 * first check that fails. Only the last dialog's positive button sends confirmBill, and tapping a
 * row opens that waybill's detail page for the same bill.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.Pagination;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.finance.adapter.BillDetailInProjectAdapter;
import com.sytavio.driver.components.personalcenter.finance.bean.Bill;
import com.sytavio.driver.components.personalcenter.finance.bean.BillDetailInProject;
import com.sytavio.driver.components.personalcenter.finance.bean.Wallet;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.service.UserInfoService;

import app.util.UserSession;
import app.util.RxLifecycle;
import app.util.ClickThrottle;
import app.util.NumberUtils;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import java.util.List;

import base.BaseActivity;

import recycler.BaseRecyclerAdapter;

import app.ui.dialog.MessageDialog;

import finance.api.FinanceApi;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

/**
 * 单据明细页面
 */
public class BillDetailInProjectActivity
            extends BaseActivity {

  @BindView(R.id.recyclerView)
  protected XRecyclerView mRecyclerView;

  @BindView(R.id.tvWaitingForMoney)
  protected TextView tvWaitingForMoney;

  @BindView(R.id.tvPaidMoney)
  protected TextView tvPaidMoney;

  @BindView(R.id.tvTotalMoney)
  protected TextView tvTotalMoney;

  @BindView(R.id.bottomLayout)
  protected LinearLayout bottomLayout;

  @BindView(R.id.tvMoneyInfo)
  protected TextView tvMoneyInfo;

  @BindView(R.id.btnConfirm)
  protected Button btnConfirm;

  @BindView(R.id.infoLayout)
  protected RelativeLayout infoLayout;

  /**
   * Holds the last page number taken from a successful response, or the requested page if that
   * response had no pagination. Load-more asks for the page after it.
   */
  private int page = 1;
  private String billId;
  private Bill bill;
  private BillDetailInProjectAdapter adapter;
  /**
   * Holds the waybills of the most recently loaded page only, not the whole list held by the
   * adapter.
   */
  private List<BillDetailInProject.OneWaybillBean> waybills;

  /**
   * Pull-to-refresh always reloads page 1, which replaces the adapter data, while load-more
   * requests page + 1 and appends its rows.
   */
  private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
    @Override
    public void onRefresh() {
      loadPage(1);
    }

    @Override
    public void onLoadMore() {
      loadPage(page + 1);
    }
  };

  private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      // The tap is handled only when ClickThrottle.isFastClick() returns true; otherwise it is
      // ignored.
      if (!ClickThrottle.isFastClick()) {
        return;
      }
      BillDetailInProject.OneWaybillBean item = adapter.getItem(position);
      // A null item opens nothing. Otherwise the detail page gets this bill's id and the row's
      // waybill id.
      if (item != null) {
        BillWithWorkDetailActivity.start(BillDetailInProjectActivity.this, billId, item.getWaybillId());
      }
    }
  };

  /**
   * 确认账单
   */
  private void confirmBill(String billId) {
    // Sends the confirm request for this bill. This observer overrides only onSuccess, so only a
    // successful response changes the page.
    ApiClient.create(FinanceApi.class)
             .confirmBill(billId)
             .compose(RxLifecycle.applySchedulers())
             .as(lifecycleProvider())
             .subscribe(new ApiObserver<BaseBean>() {
               @Override
               protected void onSuccess(ApiResponse<BaseBean> response) {
                 onBillConfirmed();
               }
             });
  }

  private void onBillConfirmed() {
    // Switches the bottom bar to the disabled waiting-for-payment state locally, without
    // reloading. Passing null is allowed because the status-10 branch never reads billDetail.
    updateBottomState(10, null);
    UserInfoService.start(this);
    ToastUtils.show(R.string.bill_confirmed);
  }

  /**
   * 初始化列表控件、设置下拉刷新和加载更多功能。
   */
  private void initRecyclerView() {
    // 初始化recycleView
    RecyclerViewUtils.setup(this, mRecyclerView);
    RecyclerViewUtils.setEmptyView(mRecyclerView, R.drawable.route_track_texture,
                R.string.no_data);
    // 设置加载刷新
    mRecyclerView.setLoadingListener(loadingListener);

    adapter = new BillDetailInProjectAdapter(this);

    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(itemClickListener);
  }

  /**
   * 加载第几页的数据。
   *
   * @param page 页码
   */
  private void loadPage(final int page) {
    // Requests 20 rows per page, and the same 20 decides below whether more pages exist.
    ApiClient.create(FinanceApi.class)
             .getBillDetail(page, 20, billId)
             .compose(RxLifecycle.applySchedulers())
             .as(lifecycleProvider())
             .subscribe(new ApiObserver<BillDetailInProject>() {
               // These per-request flags are read by onFinish. loaded stays false if the request
               // fails, and hasMore stays true unless a page was parsed.
               boolean loaded = false;
               boolean hasMore = true;

               @Override
               protected void onSuccess(ApiResponse<BillDetailInProject> response) {
                 loaded = true;
                 BillDetailInProject billDetail = response.getData();
                 // An empty body counts as loaded but leaves the labels, the list and the page
                 // number unchanged.
                 if (billDetail == null) {
                   return;
                 }
                 tvWaitingForMoney.setText(getString(R.string.amount_with_unit_format,
                         NumberUtils.format(billDetail.getNoPaidMoneyDisplay())));
                 tvPaidMoney.setText(getString(R.string.amount_with_unit_format, NumberUtils.format(billDetail.getHasPaidMoneyDisplay())));
                 tvTotalMoney.setText(getString(R.string.amount_with_unit_format,
                         NumberUtils.format(billDetail.getFlowTotalMoneyDisplay())));
                   // The bottom bar follows the status in every loaded page, not only in page 1.
                   updateBottomState(billDetail.getStatus(), billDetail);
                 waybills = billDetail.getList();
                 // The server's page number wins when pagination is present. For example,
                 // requesting page 3 when pagination says 2 stores 2, so the next load-more asks
                 // for 3 again.
                 Pagination pagination = billDetail.getPagination();
                 // 更新当前页码，用于加载更多
                 BillDetailInProjectActivity.this.page = pagination == null
                         ? page
                         : pagination.getPage();
                 // 更新数据
                 if (BillDetailInProjectActivity.this.page == 1) {
                   // Page 1 replaces the adapter data, so a refresh drops older rows, and any
                   // later page is appended.
                   adapter.setData(waybills);
                 } else {
                   adapter.addData(waybills);
                 }
                 // Exactly 20 rows means another page may exist, while 13 rows or a null list
                 // stops further load-more requests.
                 hasMore = (waybills != null) && (waybills.size() == 20);
               }

               @Override
               protected void onError(ResponseException e) {
                 // 显示错误的提示信息
                 ToastUtils.show(e.getMsg());
               }

               // Reports the outcome to the list control: the current page, whether data arrived,
               // whether the end was reached and whether the adapter holds no rows.
               @Override
               protected void onFinish() {
                 // 处理加载结束的状态
                 RecyclerViewUtils.onLoadFinished(
                         mRecyclerView,
                         BillDetailInProjectActivity.this.page,
                         loaded,
                         !hasMore,
                         adapter.getItemCount() <= 0);
               }
             });
  }

  /**
   * 绑定银行卡
   */
  private void bindBankCard() {
    // Fetches the wallet first, so the bind-card page opens with the bank info from this response.
    ApiClient.create(FinanceApi.class)
             .getWallet()
             .compose(RxLifecycle.applySchedulers())
             .as(lifecycleProvider())
             .subscribe(new ApiObserver<Wallet>(this) {
               @Override
               protected void onSuccess(ApiResponse<Wallet> response) {
                 Wallet wallet = response.getData();
                 BindBankCardActivity.start(BillDetailInProjectActivity.this, wallet.getBankInfo());
               }
             });
  }

  /**
   * 更新底部信息
   * 状态 50：确认按钮可用
   * 状态 10：确认按钮不可用
   * 其他状态：隐藏底部栏，显示金额说明
   */
  private void updateBottomState(int status, BillDetailInProject billDetail) {
    if (status == 50) {
      btnConfirm.setText(R.string.title_confirm);
      btnConfirm.setEnabled(true);
      bottomLayout.setVisibility(View.VISIBLE);
      infoLayout.setVisibility(View.GONE);
    } else if (status == 10) {
      // Only this state recolours the unpaid amount.
      tvWaitingForMoney.setTextColor(ResourceUtils.getColor(R.color.text_blue));
      btnConfirm.setText(R.string.bill_waiting_payment);
      btnConfirm.setEnabled(false);
      bottomLayout.setVisibility(View.VISIBLE);
      infoLayout.setVisibility(View.GONE);
    } else {
      bottomLayout.setVisibility(View.GONE);
      // With a null billDetail the info layout keeps its current visibility.
      if(billDetail != null){
          infoLayout.setVisibility(View.VISIBLE);
          // 展示金额说明
          tvMoneyInfo.setText(getString(R.string.work_title_count,billDetail.getFlowTotalMoneyDisplay(),
                  billDetail.getNoPaidMoneyDisplay(),billDetail.getHasPaidMoneyDisplay()));
      }
    }
  }

  /**
   * 显示绑定银行卡提示
   */
  private void showBindCardDialog() {
    // The positive button leads to bindBankCard, and the dialog has no negative button.
    new MessageDialog.AlertDialogBuilder(this).setIcon(R.drawable.icon_dialog_alert)
                                .setTitle(R.string.title_bindbank_info)
                                .setMessage(R.string.message_bill_bind_bank)
                                .setPositiveButton(R.string.title_goto_bind_bank_card,
                                        (dialogInterface, i) -> bindBankCard())
                                .show();
  }

  /**
   * 显示确认账单提示
   */
  private void showCompleteInfoDialog() {
    // Confirming here is the only path that reaches confirmBill, and cancel just closes the
    // dialog.
    new MessageDialog.AlertDialogBuilder(this).setIcon(R.drawable.icon_info_tip)
                                .setMessage(R.string.confirm_bill_message)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.confirm,
                                            this::onConfirmBillClicked)
                                .show();
  }

  /**
   * 显示等待审核提示
   */
  private void showVerifyingDialog() {
    new MessageDialog.AlertDialogBuilder(this).setIcon(R.drawable.icon_dialog_alert)
                                .setTitle(R.string.hint_notice)
                                .setMessage(R.string.info_under_review)
                                .setPositiveButton(R.string.btn_i_know, null)
                                .show();
  }
  /**
   * 显示完善个人信息提示
   */
  private void showPerfectInfoDialog() {
    new MessageDialog.AlertDialogBuilder(this).setIcon(R.drawable.icon_dialog_alert)
            .setTitle(R.string.title_perfect_basic_info)
            .setMessage(R.string.perfect_info_required_title)
            .setPositiveButton(R.string.go_to_complete, this::onPerfectInfoClicked)
            .show();
  }

  /**
   * 显示完善车辆信息提示
   */
  private void showVehicleInfoDialog() {
    new MessageDialog.AlertDialogBuilder(this).setIcon(R.drawable.icon_dialog_alert)
            .setTitle(R.string.vehicle_info)
            .setMessage(R.string.add_car_first_title)
            .setPositiveButton(R.string.go_to_complete, this::onVehicleInfoClicked)
            .show();
  }


  @OnClick(R.id.btnConfirm)
  protected void onClick(View view){
      // Uses the same throttle condition as the row click.
      if (!ClickThrottle.isFastClick()) {
        return;
      }
      int id = view.getId();
      if (id == R.id.btnConfirm) {
          // The checks run in a fixed order and stop at the first failure. With no cached user
          // nothing happens; after that come the bank card, personal info, vehicle and
          // pending-review checks. Only a user who passes all of them sees the confirmation
          // dialog.
          User user = UserSession.getInstance().getUser();
          if (user == null) {
            return;
          }
          //校验更新银行卡信息
          if (!user.isBankVerify()) {
              showBindCardDialog();
              return;
          }
          //校验当前用户信息
          if(user.getInfoVerifyStatus() == 1 ||
                  user.getInfoVerifyStatus() == 4 ||
                  user.getInfoVerifyStatus() == 5){
              showPerfectInfoDialog();
              return;
          }
          //校验当前绑定车辆信息
          List<CarInfo> boundCars = user.getBoundCars();
          // Only the first bound car is checked. Having no car at all counts as missing vehicle
          // info, so boundCars.get(0) below is reached only with a non-empty list.
          if(boundCars == null || boundCars.isEmpty()
                  || boundCars.get(0).getBasicVerifyStatus() == 1
                  || boundCars.get(0).getBasicVerifyStatus() == 4
                  || boundCars.get(0).getBasicVerifyStatus() == 5
          ){
              showVehicleInfoDialog();
              return;
          }
          //校验信息是否在审核中
          if (
                  user.getInfoVerifyStatus() == 2
                  ||
                  boundCars.get(0).getBasicVerifyStatus() == 2
          ){
              showVerifyingDialog();
              return;
          }
          // All checks have passed, and the bill is sent only after the user confirms in this
          // dialog.
          showCompleteInfoDialog();
      }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bill_detail_in_project);
    ButterKnife.bind(this);
    // The views are set up before the intent is read, so the adapter exists when loadPage delivers
    // results.
    initViews();
    Intent intent = getIntent();
    // The intent must carry a Bill under "data", because its id is read straight away and every
    // request uses it.
    bill = (Bill) intent.getSerializableExtra("data");
    billId = bill.getBillId();
    String title = intent.getStringExtra("title");
    setTitle(title);
    // page is still 1 here, so the first load replaces the adapter data.
    loadPage(page);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the list control after the base class is destroyed and drops the reference to it.
    RecyclerViewUtils.release(mRecyclerView);
    mRecyclerView = null;
  }

  /**
   * 准备View
   */
  private void initViews() {
    initRecyclerView();
  }

  /**
   * The dialog-callback signature lets this be passed as a method reference, and both arguments
   * are ignored.
   */
  private void onConfirmBillClicked(DialogInterface dialog, int which) {
    confirmBill(billId);
  }

  /**
   * 显示完善个人信息页面
   */
  private void onPerfectInfoClicked(DialogInterface dialog, int which) {
      PerfectInfoActivity.start(this);
  }

  /**
   * 显示完善车辆信息页面
   */
  private void onVehicleInfoClicked(DialogInterface dialog, int which) {
    VehicleInfoActivity.start(this);
  }
}

/*
 * Turns the per-stop buttons of a DistributionSiteAdapter into work-flow steps for the waybill in
 * currentWork. Each adapter callback either opens a screen, or loads the stop's orders from the
 * server, checks point and order statuses in a dialog, and then passes the decision to the
 * WorkActionListener set through setDispatchListener. Screens launched with request codes 2, 3 and
 * 4 report back through onActivityResult. The receipt upload flow shares currentWork2,
 * selectedSite and receiptDialog across onReceipt, the photo-picker result and the upload
 * callback. Before work starts, a task contract may have to be signed, and lifecycle hooks switch
 * the adapter's auto refresh on and off.
 */
package app.workbench;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;
import com.sytavio.driver.components.contract.ui.ContractDetailActivity;
import com.sytavio.driver.components.contract.ui.G7ContractDetailActivity;
import com.sytavio.driver.components.personalcenter.finance.BindBankCardActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.Wallet;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.LoadCode;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.PointTripId;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.components.workbench.cruise.ChooseCollectionOrderActivity;
import com.sytavio.driver.components.workbench.cruise.ChooseCruiseOrderActivity;
import com.sytavio.driver.components.workbench.cruise.ChooseSignOrderActivity;
import com.sytavio.driver.components.workbench.cruise.MergeUnloadPointActivity;
import com.sytavio.driver.components.workbench.cruise.PickupOrderByScanActivity;
import com.sytavio.driver.components.workbench.cruise.ShowOrderCodeActivity;
import com.sytavio.driver.components.workbench.cruise.SignOrderByManualActivity;
import com.sytavio.driver.components.workbench.cruise.SignOrderByScanActivity;
import com.sytavio.driver.components.workbench.cruise.cache.LocalOrderInfo;
import com.sytavio.driver.components.workbench.order.OrderListActivity;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import app.feature.AppRecordLogger;
import app.picker.WorkUtil;
import app.cruise.order.OrderUtil;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.UserSession;
import app.api2.WaybillApi;
import app.contract.api.ContractApi;
import app.workbench.list.DistributionSiteAdapter;
import analytics.AnalyticsHelper;
import finance.api.FinanceApi;
import cache.LocalOrderCacheManager;
import observer.ApiObserver;
import response.ApiResponse;
import network.ApiClient;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import workbench.BaseWorkFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ui.dialog.BottomSheetDialog;
import app.ui.dialog.MessageDialog;

public abstract class AbsCruiseFragment extends BaseWorkFragment {

    /**
     * Assigned outside this class but used without a null check by onActivityResult,
     * updateRefreshState and the upload callback, so it must be set before onResume runs.
     */
    protected DistributionSiteAdapter adapter;
    /**
     * Receives every stop decision; while it is null, all dispatch helpers silently drop their
     * calls.
     */
    private WorkActionListener dispatchListener;

    /**
     * The receipt upload sheet currently shown, if any. A photo-picker result is added to it while
     * it is showing; otherwise a new sheet is built. It is nulled after a successful upload.
     */
    private BottomSheetDialog receiptDialog;
    /**
     * Work and stop captured by onReceipt so that the picker result (request 3), which arrives
     * later in onActivityResult, is attached to the same stop; that branch does nothing while
     * either is null.
     */
    private Work currentWork2;
    private DistributionSite selectedSite;
    /**
     * Adapter callbacks for one stop; most choose their branch from the stop's getType and
     * getIsNeedReceipt values.
     */
    protected final DistributionSiteAdapter.SiteActionListener pointListener = new DistributionSiteAdapter.SiteActionListener() {
        @Override
        public void onCall(DistributionSite site) {
            // A type-10 stop cannot be started while any type-20 point of the work is still in
            // status 15. For example, points [type 20 status 15, type 10 status 10] show a toast
            // and dispatch nothing.
            if (site.getType() == 10) {
                for (DistributionSite pickupPoint : currentWork.getPoints()) {
                    if (pickupPoint.getType() == 20 && pickupPoint.getStatus() == 15) {
                        ToastUtils.showShortRes(R.string.pickup_not_finished);
                        return;
                    }
                }
            }
            dispatchPointClick(site);
        }

        @Override
        public void onUnload(DistributionSite site) {
            // Screen by receipt mode: 0 is manual signing, 1 picks orders to sign, 2 and 100 sign
            // by scanning with the work options, and 3 fetches and shows the trip code; any other
            // value does nothing.
            switch (site.getIsNeedReceipt()) {
                case 0:
                    SignOrderByManualActivity.start(requireContext(), currentWork.getWaybillId(), site.getPointId());
                    break;
                case 1:
                    ChooseSignOrderActivity.start(AbsCruiseFragment.this, currentWork.getWaybillId(), site.getPointId());
                    break;
                case 2:
                case 100:
                    SignOrderByScanActivity.launch(AbsCruiseFragment.this, currentWork.getWaybillId(), site.getPointId(),
                            site.getIsNeedReceipt(), currentWork.getOptions());
                    break;
                case 3:
                    showTripCode(site);
                    break;
            }
        }

        @Override
        public void onCancel(DistributionSite site) {
            // Mode 2 opens scan pickup with request code 2, whose result is handled in
            // onActivityResult; mode 1 reuses the receipt flow; mode 3 shows the load code; 0 only
            // shows a toast, and other values such as 100 do nothing.
            switch (site.getIsNeedReceipt()) {
                case 0:
                    ToastUtils.showShortRes(R.string.no_receipt_needed);
                    break;
                case 2:
                    PickupOrderByScanActivity.launch(AbsCruiseFragment.this, currentWork.getWaybillId(), site, currentWork.getOptions(),
                            2);
                    break;
                case 1:
                    onReceipt(site);
                    break;
                case 3:
                    showLoadCode(site);
                    break;
            }
        }

        @Override
        public void onDepart(DistributionSite site) {
            if (site == null) {
                return;
            }
            // The order list is needed before the dialog because cancelling is refused when any
            // order has already been loaded.
            AppRecordLogger.logWaybillEvent("AbsCruiseFragment", "cancelPoint", site.getWaybillId(), site.getPointId());
            fetchOrderList(site, orderList -> {
                if (orderList != null) {
                    showCancelPointDialog(site, orderList);
                }
            });
        }

        @Override
        public void onArrive(DistributionSite site) {
            // Mirror of onCall: a type-20 stop cannot be arrived at while a type-10 point is in
            // status 20.
            if (site.getType() == 20) {
                for (DistributionSite deliverPoint : currentWork.getPoints()) {
                    if (deliverPoint.getType() == 10 && deliverPoint.getStatus() == 20) {
                        ToastUtils.showShortRes(R.string.delivery_in_progress);
                        return;
                    }
                }
            }
            // The positive button carries the cancel label and has no action; only the negative
            // button confirms the arrival.
            new MessageDialog.Builder(getActivity())
                    .setIconId(R.drawable.icon_dialog_caution)
                    .setMessage(R.string.arrive_point_confirm)
                    .setPositiveButtonRes(R.string.cancel, null)
                    .setNegativeButtonRes(R.string.dialog_confirm, (dialog, which) -> {
                        // The merge screen is tried first. Only when it is not opened is arrival
                        // dispatched here with checkPoint false; a merged arrival is dispatched
                        // later from request 4 with checkPoint true.
                        if (!tryMergeUnloadPoints(site)) {
                            dispatchPointAction(site, false);
                        }
                    })
                    .show();
        }

        @Override
        public void onReject(DistributionSite site) {
            dispatchPointDetail(site);
        }

        @Override
        public void onSign(DistributionSite site) {
            // The continuation runs only on a successful fetch, and a null list stops it. Type-10
            // stops in receipt modes other than 0 and 1 go through the order-status check, modes 0
            // and 1 complete directly with the list attached, type-20 stops first check for
            // receipt photos, and other types do nothing.
            fetchOrderList(site, orderList -> {
                if (orderList == null) {
                    return;
                }
                if (site.getType() == 10) {
                    if (site.getIsNeedReceipt() != 0 && site.getIsNeedReceipt() != 1) {
                        confirmCompleteOrders(site, orderList);
                    } else {
                        site.setOrderList(orderList);
                        dispatchCompletePoint(site, true);
                    }
                } else if (site.getType() == 20) {
                    checkReceiptRequired(site, orderList);
                }
            });
        }

        @Override
        public void onReceipt(DistributionSite site) {
            // Remembered for the picker result that returns under request code 3.
            currentWork2 = currentWork;
            selectedSite = site;
            List<String> receiptImages = site.getReceiptImagesList();
            // With no uploaded receipt images, the picker is opened first; otherwise the upload
            // sheet opens preloaded with the existing images.
            if (receiptImages == null || receiptImages.isEmpty()) {
                openReceiptPicker(currentWork, site, true);
            } else {
                showReceiptDialog(currentWork2, selectedSite, receiptImages);
            }
        }

        @Override
        public void onPickup(DistributionSite site) {
            ChooseCruiseOrderActivity.start(AbsCruiseFragment.this, currentWork.getWaybillId(), site);
        }

        @Override
        public void onComplete(DistributionSite site) {
            ChooseCollectionOrderActivity.start(requireContext(), currentWork.getWaybillId(), site.getPointId());
        }

        // Offers to merge the other open unload points with this one; returns true if the merge screen was opened.
        private boolean tryMergeUnloadPoints(DistributionSite site) {
            // Merging needs the work-level option; without options or with it off, this logs
            // merge_unsupported and the caller dispatches arrival itself.
            Work.Options options = currentWork.getOptions();
            if (options == null || !options.isMergeUnloadPointEnabled()) {
                AnalyticsHelper.onEvent(requireContext(), "goto_unload_point", "merge_unsupported");
                return false;
            }
            // The chosen stop is added first, so it leads the list handed to the merge screen.
            ArrayList<DistributionSite> unloadPoints = new ArrayList<>();
            DistributionSite selectedPoint = site;
            unloadPoints.add(selectedPoint);
            List<DistributionSite> allPoints = currentWork.getPoints();
            if (allPoints != null && !allPoints.isEmpty()) {
                for (DistributionSite pickupPoint : allPoints) {
                    // Other type-20 stops in status 10 or 15 become candidates; comparing point
                    // ids keeps the chosen stop from being added twice. For example, chosen A with
                    // B (type 20, status 10) and C (type 20, status 30) gives [A, B].
                    if (pickupPoint.getType() == 20
                            && (pickupPoint.getStatus() == 10 || pickupPoint.getStatus() == 15)
                            && !TextUtils.equals(pickupPoint.getPointId(), selectedPoint.getPointId())) {
                        unloadPoints.add(pickupPoint);
                    }
                }
            }

            // A size above one means at least one other stop can be merged; the screen answers
            // through request code 4.
            if (unloadPoints.size() > 1) {
                AnalyticsHelper.onEvent(requireContext(), "goto_unload_point", "merge_yes");
                MergeUnloadPointActivity.start(AbsCruiseFragment.this, currentWork.getWaybillId(), unloadPoints, 4);
                return true;
            }
            AnalyticsHelper.onEvent(requireContext(), "goto_unload_point", "merge_no");
            return false;
        }
    };

    /**
     * Attaches the list to the stop, then counts orders in status -10, 70 or 100 and, separately,
     * orders in status 60. With none of the first group, only a status dialog for the receipt mode
     * is shown. With statuses [70, 60, 60], the count is 1 and the cancelling count is 2, so a
     * warning naming 2 must be confirmed; with no status-60 orders, the stop is completed at once.
     */
    private void confirmCompleteOrders(DistributionSite site, List<OrderInWork> orderList) {
        site.setOrderList(orderList);
        int count = countOrdersWithStatus(orderList, -10, 70, 100);
        int cancelingCount = countOrdersWithStatus(orderList, 60);
        if (count == 0) {
            DialogUtils.showStatusDialog(getActivity(), site.getIsNeedReceipt());
            return;
        }
        if (cancelingCount > 0) {
            AppRecordLogger.logWaybillEvent("AbsCruiseFragment", "confirmDialog_show", site.getWaybillId(), site.getPointId());
            SpannableString message = new SpannableString(getString(R.string.canceling_orders_confirm, cancelingCount));
            // The warning colour spans the whole message, from 0 to its length.
            message.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_warning)), 0, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            new MessageDialog.Builder(getActivity())
                    .setIconId(R.drawable.icon_dialog_caution)
                    .setMessage(message)
                    .setPositiveButtonRes(R.string.text_close, null)
                    .setNegativeButtonRes(R.string.complete_point_confirm, (dialog, which) -> {
                        dispatchCompletePoint(site, true);
                        AppRecordLogger.logWaybillEvent("AbsCruiseFragment", "confirmCompletePoint", site.getWaybillId(), site.getPointId());
                    })
                    .show();
        } else {
            dispatchCompletePoint(site, true);
        }
    }

    /**
     * Completion is blocked with a prompt by the first primary order that needs a receipt and has
     * no image of type 40. Otherwise the stop is completed with confirm true; here the list is not
     * attached to the stop.
     */
    private void checkReceiptRequired(DistributionSite site, List<OrderInWork> orderList) {
        for (OrderInWork order : orderList) {
            if (order.isNeedReceipt() && order.isPrimaryOrder()
                    && WorkUtil.getImageUrlsByType(order.getOrderImages(), 40).isEmpty()) {
                promptReceiptPhoto(site);
                return;
            }
        }
        dispatchCompletePoint(site, true);
    }

    /**
     * Counts orders from OrderUtil.flattenOrders whose status matches any given value. The inner
     * break counts each order at most once; no statuses gives 0.
     */
    private int countOrdersWithStatus(List<OrderInWork> orderList, int... statuses) {
        int count = 0;
        if (statuses.length > 0) {
            for (OrderInWork order : OrderUtil.flattenOrders(orderList)) {
                for (int status : statuses) {
                    if (order.getStatus() == status) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    /**
     * One-method callback that hands an asynchronous result back to the caller's continuation.
     */
    public interface ResultCallback<T> {
        void call(T data);
    }

    /**
     * The callback is called only from onSuccess, so callers' follow-up steps do not run when the
     * request fails. The list passed on may be null, which callers check.
     */
    private void fetchOrderList(DistributionSite site, ResultCallback<List<OrderInWork>> callback) {
        ApiClient.create(WaybillApi.class).getOrdersByPointId(site.getWaybillId(), site.getPointId())
                .map(response -> attachOrderList(site, response))
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        List<OrderInWork> orderList = response.getData().getList();
                        callback.call(orderList);
                    }
                });
    }

    /**
     * Runs inside the request stream before the result reaches the observer. Only for a response
     * with code 0 and a stop where OrderUtil.isReceiptRequired holds, OrderUtil.applyLoadingStatus
     * is applied to the orders; the response itself is returned unchanged.
     */
    private static ApiResponse attachOrderList(DistributionSite site, ApiResponse response) throws Exception {
        if (response.getCode() == 0 && OrderUtil.isReceiptRequired(site)) {
            final List<OrderInWork> orderList = ((ListData<OrderInWork>) response.getData()).getList();
            if (orderList != null) {
                OrderUtil.applyLoadingStatus(site, orderList);
            }
        }
        return response;
    }

    /**
     * Any order in status 70 or 100 blocks cancelling with a toast. On confirm, for receipt modes
     * 2 and 100, orders in status -10 on the stop's attached list are set to 60 before the stop is
     * completed with confirm false; for example, statuses [-10, 60] become [60, 60].
     */
    private void showCancelPointDialog(DistributionSite site, List<OrderInWork> orderList) {
        site.setOrderList(orderList);
        AppRecordLogger.logWaybillEvent("AbsCruiseFragment", "cancelDialog_show", site.getWaybillId(), site.getPointId());
        int loadedCount = countOrdersWithStatus(orderList, 70, 100);
        if (loadedCount > 0) {
            ToastUtils.showShortRes(R.string.cancel_point_blocked);
        } else {
            new MessageDialog.Builder(getActivity())
                    .setIconId(R.drawable.icon_dialog_caution)
                    .setTitleRes(R.string.cancel_point_message)
                    .setMessage(R.string.cancel_point_title)
                    .setMessageGravity(Gravity.START)
                    .setPositiveButtonRes(R.string.cancel_point_keep, null)
                    .setNegativeButtonRes(R.string.cancel_point_confirm, (dialog, which) -> {
                        int isNeedReceipt = site.getIsNeedReceipt();
                        if (isNeedReceipt == 2 || isNeedReceipt == 100) {
                            for (OrderInWork order : site.getOrderList()) {
                                if (order.getStatus() == -10) {
                                    order.setStatus(60);
                                }
                            }
                        }
                        dispatchCompletePoint(site, false);
                        AppRecordLogger.logWaybillEvent("AbsCruiseFragment", "cancelDialog_Ok", site.getWaybillId(), site.getPointId());
                    })
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result of scan pickup: the serialized LocalOrderInfo is applied to the stop with the
            // same point id. The listener is asked to refresh even when no info arrived or no stop
            // matched.
            case 2:
                LocalOrderInfo orderInfo = (LocalOrderInfo) data.getSerializableExtra("data");
                if (orderInfo != null) {
                    for (DistributionSite site : currentWork.getPoints()) {
                        if (TextUtils.equals(site.getPointId(), orderInfo.getPointId())) {
                            applyLocalOrderInfo(site, orderInfo);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                dispatchRefresh();
                break;

            // Result of the photo picker: one image path under "data". It is appended to the open
            // sheet; otherwise a new sheet starts with only that image.
            case 3:
                if (currentWork2 == null || selectedSite == null) {
                    return;
                }
                final String imageFile = data.getStringExtra("data");
                if (TextUtils.isEmpty(imageFile)) {
                    return;
                }
                if (receiptDialog != null && receiptDialog.isShowing()) {
                    ((AddReceiptPicView) receiptDialog.findViewById(R.id.addpicview)).addPic(imageFile);
                } else {
                    showReceiptDialog(currentWork2, selectedSite, Collections.singletonList(imageFile));
                }
                break;

            // openOrderList also launches with request code 4, so its OK result comes here as well
            // and is handled the same way when it carries a list of stops.
            case 4:
                List<DistributionSite> checkPoints = (List<DistributionSite>) data.getSerializableExtra("data");
                if (checkPoints != null && !checkPoints.isEmpty()) {
                    // Arrival is dispatched once, for the first stop returned, with checkPoint
                    // true.
                    dispatchPointAction(checkPoints.get(0), true);
                }
                break;
        }
    }

    /**
     * Chains the signing call on a created contract's id; any non-zero code becomes an error
     * stream carrying the code and message, so the observer's success path does not run.
     */
    private static ObservableSource<ApiResponse<SignContractResult>> mapContractIdResponse(ApiResponse response) throws Exception {
        if (response.getCode() == 0) {
            Contract contract = (Contract) response.getData();
            return ApiClient.create(ContractApi.class).signContract(contract.getContractId());
        }
        return Observable.error(new ResponseException(response.getCode(), response.getMessage()));
    }

    /**
     * The title includes the waybill and point ids. With isNeedCheck, as on the first open from
     * onReceipt, the picker is limited to one image; the add-more path passes false and keeps the
     * builder's defaults. Results return under request code 3.
     */
    private void openReceiptPicker(Work work, DistributionSite site, boolean isNeedCheck) {
        String title = getString(R.string.receipt_pick_title, work.getWaybillId(), site.getPointId());
        PickPhotoActivity.Options.Builder ab = new PickPhotoActivity.Options.Builder()
                .setBizType("receipt")
                .setTitle(title)
                .setAllowCamera(true);
        if (isNeedCheck) {
            ab.setMaxCount(1);
            ab.setMultiSelect(true);
        }

        PickPhotoActivity.launch(AbsCruiseFragment.this, ab.build(), 3);
    }

    private void onReceiptAddClick(Work work, DistributionSite site) {
        openReceiptPicker(work, site, false);
    }

    /**
     * A null URL list stops with a toast; otherwise all listed images are uploaded in one call.
     */
    private void onReceiptPicSubmit(AddReceiptPicView addPicView, Work work, DistributionSite site, View view) {
        List<String> imageList = addPicView.getPicUrlList();
        if (imageList == null) {
            ToastUtils.showShortRes(R.string.pic_required);
            return;
        }
        uploadReceiptImages(work, site, imageList);
    }

    /**
     * Builds a new sheet each time and stores it in receiptDialog. Touches outside do not close
     * it, so only the cancel action or a successful upload does. The add button reopens the
     * picker, whose result is appended to this sheet through request code 3 while it is showing.
     */
    private void showReceiptDialog(Work work, DistributionSite site, List<String> initList) {
        receiptDialog = new BottomSheetDialog(getActivity());
        receiptDialog.setDismissOnTouchOutside(false);

        View view = getLayoutInflater().inflate(R.layout.dialog_receipt_upload, null);
        receiptDialog.showWithView(view);

        TextView cancelText = view.findViewById(com.sytavio.driver.R.id.cancel_action);
        cancelText.setOnClickListener(this::onDialogDismissClick);

        AddReceiptPicView addPicView = view.findViewById(R.id.addpicview);
        addPicView.configure(true, true);
        addPicView.getAdapter().setOnAddListener(() -> onReceiptAddClick(work, site));
        if (initList != null && !initList.isEmpty()) {
            addPicView.addPics(initList);
        }

        Button submitButton = view.findViewById(R.id.submit_button);
        submitButton.setBackgroundResource(R.drawable.bg_button_submit);
        submitButton.setEnabled(true);
        submitButton.setOnClickListener(v -> onReceiptPicSubmit(addPicView, work, site, v));
    }

    private void onDialogDismissClick(View view) {
        receiptDialog.dismiss();
    }

    /**
     * Offers one action, which opens scan signing for this stop with the show-all flag set.
     */
    private void promptReceiptPhoto(DistributionSite site) {
        new MessageDialog.Builder(getActivity())
                .setTitleRes(R.string.prompt)
                .setMessage(R.string.receipt_photo_title)
                .setNegativeButtonRes(R.string.go_to_sign, (dialog, which) -> onScanSignConfirmed(site, dialog, which))
                .show();
    }

    private void onScanSignConfirmed(DistributionSite site, DialogInterface dialog, int which) {
        SignOrderByScanActivity.launchWithShowAll(AbsCruiseFragment.this, currentWork.getWaybillId(), site.getPointId(),
                site.getIsNeedReceipt(), currentWork.getOptions(), true);
    }

    /**
     * Creates a contract for the packet, then signs it by the returned id. A sign result of 1 or
     * channel 10 leads to no screen. Channel 30 opens the dedicated detail screen with the task
     * contract id; any other channel opens the returned sign URL in a web view.
     */
    private void openSignContract(final String packetId, final String contractId) {
        ApiClient.create(ContractApi.class).createContract(packetId)
                .flatMap(response -> mapContractIdResponse(response))
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<SignContractResult>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<SignContractResult> response) {
                        SignContractResult result = response.getData();
                        if (result.getSignRes() == 1) {
                            return;
                        }
                        if (result.getSignChannel() == 10) {
                            return;
                        }
                        if (result.getSignChannel() == 30) {
                            G7ContractDetailActivity.launch(requireActivity(), null, result.getSignUrl(), contractId);
                        } else {
                            WebViewActivity.launchUrl(requireActivity(), null, result.getSignUrl());
                        }
                    }
                });
    }

    private void applyLocalOrderInfo(DistributionSite site, LocalOrderInfo orderInfo) {
        // hasLoadingOrder stays true while fewer ids were scanned than the stop's loading order
        // count. For example, 3 loading and 2 scanned gives true; missing info counts as 0
        // scanned. A non-empty uid also replaces the dispatcher id.
        String[] scannedIds = null;
        if (orderInfo != null) {
            if (!TextUtils.isEmpty(orderInfo.getUid())) {
                site.setDispatcherId(orderInfo.getUid());
            }
            scannedIds = orderInfo.getScannedOrderList();
        }
        if (scannedIds == null) {
            scannedIds = new String[0];
        }
        site.setHasLoadingOrder(scannedIds.length < site.getLoadingOrderCount());
        LogUtils.logVerbose("2hasLoadingOrder == " + site.hasLoadingOrder());
    }

    /**
     * An empty last shift time counts as timed out; otherwise the current time is compared with
     * that time parsed as yyyy-MM-dd HH:mm:ss.
     */
    protected boolean isShiftTimeout() {
        return TextUtils.isEmpty(currentWork.getLastShiftTime())
                || System.currentTimeMillis() > DateUtils.parseTimeMillis(currentWork.getLastShiftTime(), "yyyy-MM-dd HH:mm:ss");
    }

    public void setDispatchListener(WorkActionListener listener) {
        dispatchListener = listener;
    }

    /**
     * Like the other stop dispatch helpers, this forwards only when the stop belongs to
     * currentWork and a listener is set. Clicking a stop maps to onSiteStart.
     */
    private void dispatchPointClick(DistributionSite site) {
        if (WorkUtil.containsPoint(currentWork, site) && dispatchListener != null) {
            dispatchListener.onSiteStart(currentWork, site);
        }
    }

    /**
     * Arrival maps to onSiteArrive; checkPoint is true only for the merge-screen path.
     */
    private void dispatchPointAction(DistributionSite site, boolean checkPoint) {
        if (WorkUtil.containsPoint(currentWork, site) && dispatchListener != null) {
            dispatchListener.onSiteArrive(currentWork, site, checkPoint);
        }
    }

    /**
     * Completion maps to onSiteLeave. The confirm flag is false only when a stop is cancelled.
     */
    private void dispatchCompletePoint(DistributionSite site, boolean confirm) {
        if (WorkUtil.containsPoint(currentWork, site) && dispatchListener != null) {
            dispatchListener.onSiteLeave(currentWork, site, confirm);
        }
    }

    /**
     * The reject button maps to onSiteFinish.
     */
    private void dispatchPointDetail(DistributionSite site) {
        if (WorkUtil.containsPoint(currentWork, site) && dispatchListener != null) {
            dispatchListener.onSiteFinish(currentWork, site);
        }
    }

    /**
     * Unlike the stop helpers, this has no membership check; it runs after scan-pickup results and
     * successful receipt uploads.
     */
    protected void dispatchRefresh() {
        if (dispatchListener != null) {
            dispatchListener.onWorkFinish(currentWork);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        updateRefreshState(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        updateRefreshState(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateRefreshState(true);
    }

    /**
     * Auto refresh is turned on only while a work exists whose status is not 10, and is turned off
     * on pause or hide whatever the status.
     */
    private void updateRefreshState(boolean refreshable) {
        if (refreshable) {
            if (currentWork != null && currentWork.getStatus() != 10) {
                adapter.setAutoRefresh(true);
            }
        } else {
            adapter.setAutoRefresh(false);
        }
    }

    /**
     * Type-5 points are skipped; every other point must be in status 30 or 40. An empty point list
     * counts as finished.
     */
    protected boolean allPointsFinished() {
        for (DistributionSite site : currentWork.getPoints()) {
            if (site.getType() != 5 && site.getStatus() != 30
                    && site.getStatus() != 40) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops needing receipts get their cached LocalOrderInfo applied through applyLocalOrderInfo.
     * Individual emissions are ignored, and the adapter is redrawn once, when the stream completes
     * or fails.
     */
    protected void loadPointsWithLocalInfo(Work work) {
        Observable.fromIterable(work.getPoints())
                .filter(new Predicate<DistributionSite>() {
                    @Override
                    public boolean test(DistributionSite site) throws Exception {
                        return OrderUtil.isReceiptRequired(site);
                    }
                })
                .map(new Function<DistributionSite, DistributionSite>() {
                    @Override
                    public DistributionSite apply(DistributionSite site) throws Exception {
                        LocalOrderInfo orderInfo = LocalOrderCacheManager.getInstance().getOrderInfo(site.getPointId());
                        applyLocalOrderInfo(site, orderInfo);
                        return site;
                    }
                })
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new Observer<DistributionSite>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // ignored
                    }

                    @Override
                    public void onNext(DistributionSite distributionSite) {
                        // ignored
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    protected void openOrderList() {
        if (currentWork == null) {
            return;
        }
        // Uses request code 4, which onActivityResult shares with the merge screen.
        OrderListActivity.start(this, currentWork.getWaybillId(), null, 4);
    }

    /**
     * Start is held back by a task contract in sign status 10. For channels 110, 111 and 120
     * without bank verification, the user is sent to bind a card first; for other channels, the
     * contract dialog opens. With no contract or another status, onWorkStart is dispatched; the
     * signing paths here do not dispatch it.
     */
    protected void handleTaskContract() {
        if (!WorkUtil.checkUserVerifiedForWork(requireActivity())) {
            return;
        }
        final Contract contract = currentWork.getTaskContract();
        if (contract != null && contract.getSignStatus() == 10) {
            if ((contract.getSignChannel() == 110
                    || contract.getSignChannel() == 111
                    || contract.getSignChannel() == 120)
                    && !UserSession.getInstance().getUser().isBankVerify()) {
                DialogUtils.showSimpleConfirm(requireActivity(), this::onBindBankCardConfirmed);
            } else {
                DialogUtils.showContractDialog(requireActivity(), contract,
                        (dialog, which) -> onContractSignConfirmed(contract, dialog, which));
            }
        } else {
            if (dispatchListener != null) {
                dispatchListener.onWorkStart(currentWork);
            }
        }
    }

    private void onContractSignConfirmed(Contract contract, DialogInterface dialog, int which) {
        // Channel 10 only views the contract through its view URL; other channels create and sign
        // it.
        if (contract.getSignChannel() == 10) {
            openContractDetail(contract.getContractId(), contract.getSignStatus());
        } else {
            openSignContract(currentWork.getPacketId(), contract.getContractId());
        }
    }

    private void onBindBankCardConfirmed(DialogInterface dialog, int which) {
        openBindBankCard();
    }

    private void openBindBankCard() {
        // The wallet is fetched so that its bank info can prefill the card-binding screen.
        ApiClient.create(FinanceApi.class).getWallet()
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Wallet>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<Wallet> response) {
                        Wallet wallet = response.getData();
                        BindBankCardActivity.start(requireActivity(), wallet.getBankInfo());
                    }
                });
    }

    private void openContractDetail(String contractId, int signStatus) {
        ApiClient.create(ContractApi.class).getViewUrl(contractId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Map<String, String>>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<Map<String, String>> response) {
                        Map<String, String> data = response.getData();
                        // The detail screen opens only for a non-empty "url" entry.
                        if (data != null && data.containsKey("url")) {
                            String url = data.get("url");
                            if (!TextUtils.isEmpty(url)) {
                                ContractDetailActivity.launch(requireActivity(), null, url, contractId, signStatus);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the load code for the stop and shows it; an empty code shows nothing.
     */
    private void showLoadCode(DistributionSite site) {
        ApiClient.create(WaybillApi.class)
                .getLoadCode(currentWork.getWaybillId(), site.getPointId())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<LoadCode>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<LoadCode> response) {
                        LoadCode code = response.getData();
                        if (code != null && !TextUtils.isEmpty(code.getCode())) {
                            ShowOrderCodeActivity.start(getActivity(), currentWork.getWaybillId(),
                                    currentWork.getOptions(), site, code.getCode());
                        }
                    }
                });
    }

    /**
     * Same as showLoadCode, but shows the stop's trip id instead.
     */
    private void showTripCode(DistributionSite site) {
        ApiClient.create(WaybillApi.class)
                .getPointTripId(currentWork.getWaybillId(), site.getPointId())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<PointTripId>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<PointTripId> response) {
                        PointTripId tripId = response.getData();
                        if (tripId != null && !TextUtils.isEmpty(tripId.getTripId())) {
                            ShowOrderCodeActivity.start(getActivity(), currentWork.getWaybillId(),
                                    currentWork.getOptions(), site, tripId.getTripId());
                        }
                    }
                });
    }

    /**
     * Image paths are sent as one comma-joined string. On success, the list and its count are
     * stored on the stop, the list and listener are refreshed, and the sheet is closed and
     * cleared, so the next picker result opens a new one. On failure, only a toast appears and the
     * sheet stays open for a retry.
     */
    private void uploadReceiptImages(final Work work, final DistributionSite site, final List<String> imagesList) {
        ApiClient.create(WaybillApi.class).uploadPointReceipt(work.getWaybillId(), site.getPointId(),
                StringUtils.join(",", imagesList))
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.receipt_upload_success);
                        site.setReceiptImagesList(imagesList);
                        site.setReceiptImagesCount(imagesList.size());
                        adapter.notifyDataSetChanged();

                        dispatchRefresh();

                        if (receiptDialog != null) {
                            receiptDialog.dismiss();
                            receiptDialog = null;
                        }
                    }

                    @Override
                    protected void onError(ResponseException ex) {
                        ToastUtils.showShortRes(R.string.receipt_upload_failed);
                    }
                });
    }

    protected void dispatchCruisePoint() {
        // Does nothing without a cruise point; otherwise it starts that point through onSiteStart
        // without the membership check used by dispatchPointClick.
        if (currentWork.getCruisePoint() == null) {
            return;
        }
        if (dispatchListener != null) {
            dispatchListener.onSiteStart(currentWork, currentWork.getCruisePoint());
        }
    }

}

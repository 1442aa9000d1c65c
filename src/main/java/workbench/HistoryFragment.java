/*
 * Shows the driver's history waybills as a paged XRecyclerView list: pull-to-refresh loads page 1,
 * load-more asks for the page after the last one reported, and PagedListPresenter feeds the
 * adapter. Row actions open other screens, passing 1 or 2 as the trailing argument, and these
 * values match the branches in onActivityResult: 1 marks a row's receipt status locally and 2
 * reloads the list. Rating uses a cached list of rate options, fetched when not yet cached. A
 * dialog then submits the chosen star count and updates the row in place.
 */
package workbench;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RatingBar;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.api2.WaybillApi;
import app.binding.RecyclerListBinding6;
import app.network.PagedListPresenter;
import app.util.DialogUtils;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.workbench.adapter.HistoryWorkAdapter;

import base.BaseBindingFragment;

import androidx.viewbinding.ViewBinding;

import observer.ApiObserver;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.CodeAndDesc;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.norbero.ui.TaskDetailActivity;
import com.sytavio.driver.components.workbench.ReceiptInfoActivity;
import com.sytavio.driver.components.workbench.bean.DiscountWaybillList;
import com.sytavio.driver.components.workbench.bean.HistoryWork;
import com.sytavio.driver.components.workbench.order.OrderConfirmActivity;
import com.sytavio.driver.components.workbench.order.OrderListActivity;
import com.sytavio.driver.components.workbench.order.OrderReceiptPictureActivity;

import response.ApiResponse;

import network.ApiClient;

import java.util.List;

public class HistoryFragment extends BaseBindingFragment {
    private RecyclerListBinding6 viewBinding;
    protected XRecyclerView recyclerView;
    private HistoryWorkAdapter historyAdapter;

    /**
     * currentPage is changed only in onPageLoaded, so load-more always asks for the page after the
     * last one the presenter reported, and a refresh restarts from 1.
     */
    private final XRecyclerView.LoadingListener loadMoreListener =
        new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(currentPage + 1);
            }
        };

    private final HistoryWorkAdapter.HistoryWorkActionListener historyListener =
        new HistoryWorkAdapter.HistoryWorkActionListener() {
            @Override
            public void onStartAction(HistoryWork item, boolean isPrint) {
                ReceiptInfoActivity.startFromFragment(HistoryFragment.this, item.getWaybillId(), 1);
            }

            @Override
            public void onDetailAction(HistoryWork item) {
                TaskDetailActivity.startWithWaybill(getActivity(), item.getPacketId(),
                    item.getWaybillId(), item.getBusinessType(), item.getWaybillUrl());
            }

            @Override
            public void onCancelAction(HistoryWork item, boolean isPrint) {
                OrderConfirmActivity.startFromFragment(HistoryFragment.this,
                    item.getWaybillId(), item.getDealPriceDisplay(), isPrint, 2);
            }

            @Override
            public void onContactAction(HistoryWork item) {
                // A rate of zero or less means not yet rated. In that case the rating dialog
                // opens, loading the options first if they are not cached. Otherwise the rating
                // already given is shown.
                if (item.getRate() <= 0) {
                    if (rateOptions == null) {
                        loadRateOptions(item);
                    } else {
                        showRateDialog(item);
                    }
                } else {
                    if (getActivity() != null) {
                        DialogUtils.showRatedDialog(getActivity(), item.getRate(), item.getRateDisplay());
                    }
                }
            }

            @Override
            public void onArriveAction(HistoryWork item) {
                OrderReceiptPictureActivity.start(HistoryFragment.this, item.getWaybillId(), 1);
            }

            @Override
            public void onRouteAction(HistoryWork item) {
                OrderListActivity.start(HistoryFragment.this, item.getWaybillId(), item.getWaybillUrl(), 2);
            }

            @Override
            public void onNavigateAction(HistoryWork item) {
                loadDiscount(item.getWaybillId());
            }
        };

    /**
     * Fetches the discount list for one waybill and shows it in a dialog. The request is tied to
     * this fragment's lifecycle through bindAutoDispose, and nothing is shown when the response
     * carries no data.
     */
    private void loadDiscount(final String waybillId) {
        ApiClient.create(WaybillApi.class).getDiscountList(waybillId)
                .compose(RxLifecycle.<ApiResponse<DiscountWaybillList>>applySchedulers())
                .as(this.<ApiResponse<DiscountWaybillList>>bindAutoDispose())
                .subscribe(new ApiObserver<DiscountWaybillList>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<DiscountWaybillList> t) {
                        DiscountWaybillList waybillList = t.getData();
                        if (waybillList != null) {
                            DialogUtils.showDiscountWaybillInfo(requireActivity(), waybillId, waybillList);
                        }
                    }
                });
    }

    /**
     * Rating codes with their descriptions. This stays null until a fetch returns data, and
     * showRateDialog and submitRate both read it.
     */
    private List<CodeAndDesc> rateOptions = null;
    private int currentPage = 1;

    private void loadRateOptions(final HistoryWork item) {
        ApiClient.create(WaybillApi.class).getRateConfig()
            .compose(RxLifecycle.<ApiResponse<ListData<CodeAndDesc>>>applySchedulers())
            .as(this.<ApiResponse<ListData<CodeAndDesc>>>bindAutoDispose())
            .subscribe(new ApiObserver<ListData<CodeAndDesc>>(getActivity()) {
                @Override
                protected void onSuccess(ApiResponse<ListData<CodeAndDesc>> t) {
                    if (t.getData() != null) {
                        rateOptions = t.getData().getList();
                    }
                    // Called even when the response had no data. showRateDialog then returns early
                    // because rateOptions is still null, so the next tap fetches again.
                    showRateDialog(item);
                }
            });
    }

    private void initRecycler() {
        recyclerView = viewBinding.recyclerView;
        RecyclerViewUtils.setupVertical(getActivity(), recyclerView);
        RecyclerViewUtils.updateFootProgress(recyclerView, R.drawable.progressbar_drawable_pk,
            R.string.lst_loading);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResourceUtils.getDrawable(R.drawable.line_recycler_view_divider));
        recyclerView.addItemDecoration(divider);

        recyclerView.setLoadingListener(loadMoreListener);

        historyAdapter = new HistoryWorkAdapter(getActivity(), historyListener);
        recyclerView.setAdapter(historyAdapter);
    }

    /**
     * Reads the star count from the dialog's rating_bar. The int cast truncates fractions, so 3.5
     * stars becomes 3. A result of 0 skips both dismiss and submit.
     */
    private void onRateDialogClick(final HistoryWork item,
            DialogInterface dialog, int which) {
        RatingBar ratingBar = ((Dialog) dialog).findViewById(R.id.rating_bar);
        int rate = (int) ratingBar.getRating();
        if (rate > 0) {
            dialog.dismiss();
            submitRate(item, rate);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycler();
        // Starts the first load through the loading listener's refresh path.
        recyclerView.refresh();
    }

    /**
     * Updates the row locally without a network call. It walks the rows in order and gives status
     * 20 to the first row with this waybill id whose status is not 13. A matching row already at
     * 13 is passed over, and the search goes on to later rows. A null id matches nothing, so no
     * redraw happens.
     */
    private void updateReceiptStatus(String waybillId) {
        boolean changed = false;
        List<HistoryWork> dataList = historyAdapter.getData();
        for (int i = 0, size = dataList.size(); i < size; i ++) {
            HistoryWork item = dataList.get(i);
            if (item.getWaybillId().equals(waybillId)
                    && item.getReceiptStatus() != 13) {
                item.setReceiptStatus(20);
                changed = true;
                break;
            }
        }
        if (changed) { historyAdapter.notifyDataSetChanged(); }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or not OK are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) { return; }

        if (requestCode == 1) {
            if (data == null) return;
            // If the extra is absent, getStringExtra gives null and updateReceiptStatus changes no
            // row.
            updateReceiptStatus(data.getStringExtra("waybill_id"));
        } else if (requestCode == 2) {
            recyclerView.refresh();
        }
    }

    /**
     * On success, the row's rate is set to the submitted value, and its display text is taken from
     * the option whose code equals that value. If no code matches, the old display text stays.
     * rateOptions is non-null here, because the dialog that leads to this call only opens when it
     * is loaded.
     */
    private void submitRate(final HistoryWork item, final int rate) {
        ApiClient.create(WaybillApi.class).rateConsignor(item.getWaybillId(),
            item.getCompanyId(), rate)
            .compose(RxLifecycle.<ApiResponse<BaseBean>>applySchedulers())
            .as(this.<ApiResponse<BaseBean>>bindAutoDispose())
            .subscribe(new ApiObserver<BaseBean>(getActivity()) {
                @Override
                protected void onSuccess(ApiResponse<BaseBean> t) {
                    item.setRate(rate);
                    for (CodeAndDesc desc : rateOptions) {
                        if (desc.getCode() == rate) {
                            item.setRateDisplay(desc.getDesc());
                            break;
                        }
                    }
                    historyAdapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * Requests pages of 10 items. The presenter reports the page index back through onPageLoaded,
     * which keeps currentPage in step.
     */
    private void loadPage(int pageIndex) {
        ApiClient.create(WaybillApi.class).getHistoryList(pageIndex, 10)
            .compose(RxLifecycle.<ApiResponse<ListData<HistoryWork>>>applySchedulers())
            .as(this.<ApiResponse<ListData<HistoryWork>>>bindAutoDispose())
            .subscribe(new PagedListPresenter<HistoryWork, HistoryWorkAdapter>(
                    recyclerView, historyAdapter) {
                @Override
                public void onPageLoaded(int pageIndex) {
                    currentPage = pageIndex;
                }
            });
    }

    /**
     * No dialog is shown while the fragment is detached or before the rate options have loaded.
     */
    private void showRateDialog(final HistoryWork item) {
        if (getActivity() == null || rateOptions == null) return;
        DialogUtils.showRatingDialog(getActivity(), rateOptions,
            (dialog, which) -> onRateDialogClick(item, dialog, which));
    }

    @Override
    protected ViewBinding getBinding() {
        // Keeps the inflated binding in viewBinding so initRecycler can reach recyclerView.
        return viewBinding = RecyclerListBinding6.inflate(getLayoutInflater());
    }
}

/*
 * Lists one bill's waybills or other fees in an XRecyclerView, fetching pages of 20 from
 * FinanceApi. newInstance stores the bill id and type in the arguments. onViewCreated reads them
 * back, creates the one adapter that type needs, and calls refresh, which reaches loadPage(1)
 * through the loading listener. Pull-to-refresh reloads page 1 and load-more requests pageIndex +
 * 1. Each PagedListPresenter gets the list and adapter, and its onPageLoaded override writes the
 * loaded page back into pageIndex.
 */
package bill;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.finance.BillWithWorkDetailActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.BillOtherFee;
import com.sytavio.driver.components.personalcenter.finance.bean.BillWaybill;

import app.binding.FragmentRecyclerBinding;
import app.network.PagedListPresenter;
import app.util.ClickThrottle;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import base.BaseBindingFragment;
import finance.adapter.BillOtherFeeAdapter;
import finance.adapter.BillWaybillAdapter;
import finance.api.FinanceApi;
import network.ApiClient;

/**
 * One tab of the bill detail: the bill's waybills (type 1; a row opens the waybill's money
 * entries) or its other fees (type 2), paged.
 */
public class BillListFragment extends BaseBindingFragment {

    /**
     * Any type other than TYPE_OTHER_FEE takes the waybill branch, both in onViewCreated and in
     * loadPage.
     */
    public static final int TYPE_WAYBILL = 1;
    public static final int TYPE_OTHER_FEE = 2;

    private FragmentRecyclerBinding binding;
    protected XRecyclerView recyclerView;
    private BillWaybillAdapter waybillAdapter;
    private BillOtherFeeAdapter otherFeeAdapter;
    private String billId;
    private int type = TYPE_WAYBILL;
    /**
     * Changes only in onPageLoaded, so load-more asks for the page after the last one reported as
     * loaded; after page 3, the next load-more requests page 4.
     */
    private int pageIndex = 1;

    private final XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(pageIndex + 1);
        }
    };

    public static BillListFragment newInstance(String billId, int type) {
        BillListFragment fragment = new BillListFragment();
        Bundle args = new Bundle();
        args.putString("bill_id", billId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewBinding getBinding() {
        if (binding == null) {
            // Inflated once and cached, so every call returns the same binding whose recyclerView
            // onViewCreated uses.
            binding = FragmentRecyclerBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, billId stays null and type keeps TYPE_WAYBILL.
        if (args != null) {
            billId = args.getString("bill_id");
            type = args.getInt("type", TYPE_WAYBILL);
        }
        recyclerView = binding.recyclerView;
        RecyclerViewUtils.setupVertical(getActivity(), recyclerView);
        RecyclerViewUtils.updateFootProgress(recyclerView, R.drawable.xrecyclerview_progressbar_bg, R.string.no_data);
        recyclerView.setLoadingListener(loadingListener);
        // Only the adapter for this type is created. loadPage branches on the same type, so it
        // always passes that adapter and never the null one.
        if (type == TYPE_OTHER_FEE) {
            otherFeeAdapter = new BillOtherFeeAdapter(getActivity());
            recyclerView.setAdapter(otherFeeAdapter);
        } else {
            waybillAdapter = new BillWaybillAdapter(getActivity());
            waybillAdapter.setOnItemClickListener(this::onWaybillClick);
            recyclerView.setAdapter(waybillAdapter);
        }
        // Starts the first load through the listener's onRefresh, which calls loadPage(1).
        recyclerView.refresh();
    }

    private void onWaybillClick(View view, int position) {
        // Drops taps that ClickThrottle rejects, so quick repeated taps do not open the detail
        // page more than once.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        BillWaybill waybill = waybillAdapter.getItem(position);
        // A null item opens nothing.
        if (waybill != null) {
            BillWithWorkDetailActivity.start(getActivity(), billId, waybill.getWaybillId());
        }
    }

    private void loadPage(int page) {
        FinanceApi api = ApiClient.create(FinanceApi.class);
        if (type == TYPE_OTHER_FEE) {
            // Page size is fixed at 20 for both lists. The subscription is bound through
            // bindAutoDispose, so it is tied to this fragment.
            api.getBillOtherFeeList(billId, page, 20)
                    .compose(RxLifecycle.applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(new PagedListPresenter<BillOtherFee, BillOtherFeeAdapter>(recyclerView, otherFeeAdapter) {
                        @Override
                        public void onPageLoaded(int page) {
                            pageIndex = page;
                        }
                    });
        } else {
            api.getBillWaybillList(billId, page, 20)
                    .compose(RxLifecycle.applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(new PagedListPresenter<BillWaybill, BillWaybillAdapter>(recyclerView, waybillAdapter) {
                        @Override
                        public void onPageLoaded(int page) {
                            pageIndex = page;
                        }
                    });
        }
    }
}

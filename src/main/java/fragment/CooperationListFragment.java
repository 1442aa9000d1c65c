/*
 * Shows one page-loaded list of rental cooperation agreements, filtered by the status passed to
 * newInstance. Pull-to-refresh and load-more on the XRecyclerView both go through loadPage.
 * loadPage asks RentalApi for a page of 20 and lets PagedListPresenter fill the adapter, and
 * pageIndex remembers the last page that loaded. Tapping a waiting row opens a confirmation dialog
 * whose confirm button posts confirmCooperation and then refreshes the list. Tapping any other row
 * opens the agreement's viewUrl in a WebViewActivity. Showing a hidden tab also refreshes, so the
 * two status tabs stay in step.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.contract.bean.ContractListItem;

import app.base.BaseViewHolder;
import app.binding.FragmentRecyclerBinding;
import app.network.PagedListPresenter;
import app.ui.dialog.MessageDialog;
import app.util.ClickThrottle;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import base.BaseBindingFragment;
import network.ApiClient;
import oa.RentalApi;
import observer.ApiObserver;
import recycler.BaseRecyclerAdapter;
import response.ApiResponse;

/**
 * One tab of the cooperation confirmation: the rental cooperation agreements of one status
 * (50 waiting for the driver's confirmation, 60 confirmed). A waiting one is confirmed from its
 * row; a confirmed one opens its text.
 */
public class CooperationListFragment extends BaseBindingFragment {

    /**
     * These values are sent as the status query parameter, so they must match the server's codes;
     * status also decides what a row tap does.
     */
    public static final int STATUS_WAIT_CONFIRM = 50;
    public static final int STATUS_CONFIRMED = 60;

    private FragmentRecyclerBinding binding;
    protected XRecyclerView recyclerView;
    private CooperationAdapter adapter;
    /**
     * Defaults to waiting-for-confirmation when the fragment was created without arguments or
     * without a "status" key.
     */
    private int status = STATUS_WAIT_CONFIRM;
    /**
     * Last page that loaded successfully. It starts at 1 and is only updated from onPageLoaded, so
     * a failed load-more leaves it unchanged and the next attempt asks for the same page again.
     */
    private int pageIndex = 1;

    /**
     * Both gestures reload through loadPage. Refresh always restarts at page 1. Load-more asks for
     * the page after the last loaded one, for example page 3 after pages 1 and 2 loaded.
     */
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

    /**
     * The status travels in the arguments Bundle under "status", which onViewCreated reads back,
     * so it survives the fragment being recreated by the system.
     */
    public static CooperationListFragment newInstance(int status) {
        CooperationListFragment fragment = new CooperationListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewBinding getBinding() {
        // The binding is inflated once and reused, and onViewCreated reads binding directly, so
        // getBinding must have run before the view is created.
        if (binding == null) {
            binding = FragmentRecyclerBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // status must be set before the first refresh below, because loadPage sends it with
            // every request.
            status = args.getInt("status", STATUS_WAIT_CONFIRM);
        }
        recyclerView = binding.recyclerView;
        RecyclerViewUtils.setupVertical(getActivity(), recyclerView);
        RecyclerViewUtils.updateFootProgress(recyclerView, R.drawable.xrecyclerview_progressbar_bg, R.string.no_data);
        recyclerView.setLoadingListener(loadingListener);
        adapter = new CooperationAdapter(getActivity());
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        // refresh triggers the loading listener's onRefresh, so the first page is loaded through
        // the same path as a manual pull.
        recyclerView.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tab reloads when shown, so an agreement confirmed on the first tab is on the second.
        if (!hidden && recyclerView != null) {
            recyclerView.refresh();
        }
    }

    private void onItemClick(View view, int position) {
        // Clicks that ClickThrottle rejects are dropped, so a quick double tap cannot open two
        // dialogs or launch two pages.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        ContractListItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (status == STATUS_WAIT_CONFIRM) {
            // The positive slot carries the cancel label with no action, and the negative slot
            // carries the confirm label and calls confirm. Only the confirm button sends anything
            // to the server.
            new MessageDialog.Builder(getActivity())
                    .setMessage(item.getContractName())
                    .setTitleRes(R.string.cooperation_confirm_tip)
                    .setPositiveButtonRes(R.string.cancel, null)
                    .setNegativeButtonRes(R.string.cooperation_confirm_button, (dialog, which) -> confirm(item))
                    .show();
        } else if (!TextUtils.isEmpty(item.getViewUrl())) {
            WebViewActivity.launchUrl(getActivity(), item.getContractName(), item.getViewUrl());
        }
    }

    private void confirm(ContractListItem item) {
        ApiClient.create(RentalApi.class)
                .confirmCooperation(item.getId())
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(getActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        ToastUtils.showShortRes(R.string.cooperation_confirmed);
                        // After a successful confirmation the list reloads from page 1, so the
                        // confirmed agreement is shown with the server's new status.
                        recyclerView.refresh();
                    }
                });
    }

    private void loadPage(int page) {
        ApiClient.create(RentalApi.class)
                .getCooperationList(status, page, 20)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new PagedListPresenter<ContractListItem, CooperationAdapter>(recyclerView, adapter) {
                    @Override
                    public void onPageLoaded(int page) {
                        // Called by PagedListPresenter once a page has arrived; recording it here
                        // is what lets onLoadMore compute the next page number.
                        pageIndex = page;
                    }
                });
    }

    static class CooperationAdapter extends BaseRecyclerAdapter<ContractListItem, CooperationViewHolder> {

        CooperationAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public CooperationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation, parent, false);
            return new CooperationViewHolder(this, itemView);
        }
    }

    static class CooperationViewHolder extends BaseViewHolder<ContractListItem> {

        private final TextView nameText;
        private final TextView statusText;
        private final TextView typeText;
        private final TextView timeText;

        CooperationViewHolder(BaseRecyclerAdapter<ContractListItem, CooperationViewHolder> adapter, View itemView) {
            super(adapter, itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            statusText = itemView.findViewById(R.id.tv_status);
            typeText = itemView.findViewById(R.id.tv_type);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ContractListItem item) {
            nameText.setText(item.getContractName());
            statusText.setText(item.getStatus());
            typeText.setText(item.getTypeDisplay());
            // The period line is formatted from the cooperation_period string with the begin date
            // as its first argument and the end date as its second.
            timeText.setText(mContext.getString(R.string.cooperation_period, item.getBeginDate(), item.getEndDate()));
        }
    }
}

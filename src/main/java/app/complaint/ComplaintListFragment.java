/*
 * Shows a paged list of complaints filtered by a status that newInstance stores in the fragment
 * arguments. onActivityCreated reads that status, builds the recycler view and adapter, then
 * starts a refresh, which the loading listener turns into loadPage(1); load-more asks for the page
 * after pageIndex. Each request goes through ComplaintApi with 20 items per page, and its result
 * is handed to a PagedListPresenter built on the recycler view and adapter, which reports the
 * loaded page back into pageIndex. Tapping an item opens its detail screen for a result, and an OK
 * result reloads the list only when status is 20.
 */
package app.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.components.personalcenter.complaint.ComplaintDetailActivity;
import com.sytavio.driver.components.personalcenter.complaint.bean.Complaint;

import adapter.ComplaintAdapter;
import complaint.network.ComplaintApi;
import base.BaseBindingFragment;
import app.binding.RecyclerListBinding;
import network.ApiClient;
import app.network.PagedListPresenter;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import com.sytavio.driver.R;

public class ComplaintListFragment extends BaseBindingFragment {

    private RecyclerListBinding binding;
    private ComplaintAdapter adapter;
    protected XRecyclerView recyclerView;

    /**
     * onRefresh() always restarts from page 1, while onLoadMore() asks for the page after pageIndex, so pageIndex
     * must only move after a page has actually loaded.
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

    private int pageIndex = 1;
    /**
     * Stays -1 only when the fragment has no arguments, and is sent as the status filter of every
     * request.
     */
    private int status = -1;

    /**
     * Must run after getBinding has filled binding, because it reads binding.recyclerView, and
     * before any loadPage call, which needs recyclerView and adapter.
     */
    private void setupRecyclerView() {
        recyclerView = binding.recyclerView;
        RecyclerViewUtils.setupVertical(getActivity(), recyclerView);
        RecyclerViewUtils.updateFootProgress(recyclerView, R.drawable.progress_footer_blue, R.string.list_no_more);
        recyclerView.setLoadingListener(loadingListener);

        adapter = new ComplaintAdapter(getActivity());
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(View view, int position) {
        Complaint complaint = adapter.getItem(position);
        // A position with no item behind it is ignored rather than opening an empty detail screen.
        if (complaint == null) {
            return;
        }
        // Request code 0 is never checked in onActivityResult, which looks only at the result
        // code.
        ComplaintDetailActivity.startForResult(this, complaint, 0);
    }

    private void loadPage(int page) {
        // Asks for the given page with a page size of 20, a null third argument and the current
        // status; bindAutoDispose ties the subscription to this fragment.
        ApiClient.create(ComplaintApi.class)
                .listComplaints(page, 20, null, status)
                .compose(RxLifecycle.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new PagedListPresenter<Complaint, ComplaintAdapter>(recyclerView, adapter) {
                    @Override
                    public void onPageLoaded(int page) {
                        // Updating here rather than before the request means a failed load does
                        // not skip a page on the next onLoadMore().
                        pageIndex = page;
                    }
                });
    }

    public static ComplaintListFragment newInstance(int status) {
        ComplaintListFragment fragment = new ComplaintListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "status" gives 0, not
            // -1.
            status = args.getInt("status");
        }
        setupRecyclerView();
        // Starts the refresh that the loading listener answers with page 1, so the list fills once
        // the view is set up.
        recyclerView.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a detail screen returns RESULT_OK, only the status-20 list reloads; other lists
        // keep their loaded pages.
        if (resultCode == Activity.RESULT_OK && status == 20) {
            recyclerView.refresh();
        }
    }

    @Override
    protected androidx.viewbinding.ViewBinding getBinding() {
        // The inflated binding is stored as well as returned, because setupRecyclerView reads it
        // later.
        return binding = RecyclerListBinding.inflate(getLayoutInflater());
    }
}

/*
 * Takes one page of list data from an API call, puts it into the adapter and keeps the paging
 * state for the XRecyclerView. onSuccess replaces or appends items, updates hasMore and calls the
 * onPageLoaded hook. onComplete then passes the page, the loading flag, the end-of-list state and
 * the empty-list state to RecyclerViewUtils.finishLoading. The paging fields are protected and
 * shared with subclasses.
 */
package app.network;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.bean.Pagination;

import java.util.List;

import app.util.RecyclerViewUtils;
import app.util.ToastUtils;

import observer.ApiObserver;
import response.ApiResponse;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * 分页加载的列表
 *
 * @param <T> 列表内容
 * @param <ADAPTER> 列表适配器
 */
public abstract class PagedListPresenter<T, ADAPTER extends BaseRecyclerAdapter<T, ? extends BaseViewHolder<T>>> extends ApiObserver<ListData<T>> {

    /** 分页数据 */
    protected int page = 1;
    protected int totalPage = 0;
    protected int totalCount = 0;
    protected boolean hasMore = true;
    /** 数据加载完成 */
    protected boolean loading = false;
    /** 内容列表 */
    private final XRecyclerView recyclerView;
    private final ADAPTER adapter;

    public PagedListPresenter(XRecyclerView recyclerView, ADAPTER adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    protected void onSuccess(ApiResponse<ListData<T>> response) {
        // Set only on the success path; onComplete passes it on to finishLoading.
        loading = true;
        List<T> items = null;
        ListData<T> listData = response.getData();
        if (listData != null) {
            items = listData.getList();
            Pagination pagination = listData.getPagination();
            // Without pagination the page and totals keep their previous values, so the page-1
            // check below uses the last known page.
            if (pagination != null) {
                page = pagination.getPage();
                totalPage = pagination.getTotalPage();
                totalCount = pagination.getTotalCount();
            }
        }
        // Page 1 replaces the adapter contents; any other page appends to them.
        if (page == 1) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
        // For example, page 2 of totalPage 3 gives true, while page 3 of 3, or a response with
        // totalPage 0, gives false.
        hasMore = page < totalPage;
        onPageLoaded(page);
    }

    /**
     * 分页列表的基础错误处理逻辑
     */
    @Override
    protected void onFailure(ResponseException e) {
        ToastUtils.showShort(e.getMsg());
    }

    @Override
    public void onComplete() {
        RecyclerViewUtils.finishLoading(recyclerView, page, loading, !hasMore, adapter.getItemCount() <= 0);
    }

    public abstract void onPageLoaded(int page);

}

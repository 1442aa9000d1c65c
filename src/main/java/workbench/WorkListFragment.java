/*
 * Shows the driver's arranged work as a paged XRecyclerView list, using the same refresh and
 * load-more scheme as the history list. After each successful page, all loaded rows are regrouped
 * by date. The first Work of each date group is given its date and group size. Tapping a row opens
 * task detail, and its action button opens the main screen for that waybill.
 */
package workbench;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api2.WaybillApi;
import app.binding.RecyclerListBinding6;
import app.network.PagedListPresenter;
import app.util.LogUtils;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;
import app.workbench.adapter.WorkAdapter;

import base.BaseFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.main.ui.MainActivity;
import com.sytavio.driver.components.norbero.ui.TaskDetailActivity;
import com.sytavio.driver.components.workbench.bean.Work;

import response.ApiResponse;

import network.ApiClient;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WorkListFragment extends BaseFragment {
    private RecyclerListBinding6 binding = null;
    private WorkAdapter adapter;
    /**
     * The last page index reported through onPageLoaded, used to compute the next page for
     * load-more.
     */
    private int currentPage = 1;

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

    private final WorkAdapter.WorkListener itemListener =
            new WorkAdapter.WorkListener() {
                @Override
                public void onWorkClick(Work item) {
                    if (item == null) return ;
                    TaskDetailActivity.startWithWaybill(getActivity(), item.getPacketId(),
                            item.getWaybillId(), item.getBusinessType(), item.getWaybillUrl());
                }

                @Override
                public void onWorkActionClick(Work item) {
                    // requireActivity throws if the fragment is no longer attached.
                    MainActivity.startWithWaybill(requireActivity(), item.getWaybillId());
                }
            };

    private void initList() {
        RecyclerViewUtils.setupVertical(getActivity(), binding.recyclerView);
        RecyclerViewUtils.updateFootProgress(binding.recyclerView, R.drawable.progressbar_drawable_pk,
                R.string.lst_no_more_task);
        binding.recyclerView.setLoadingListener(loadMoreListener);
        adapter = new WorkAdapter(getActivity(), itemListener);
        binding.recyclerView.setAdapter(adapter);
    }

    private void loadPage(int pageIndex) {
        // Requests pages of 10 items.
        ApiClient.create(WaybillApi.class).getArrangementList(pageIndex, 10)
                .compose(RxLifecycle.<ApiResponse<ListData<Work>>>applySchedulers())
                .as(this.<ApiResponse<ListData<Work>>>bindAutoDispose())
                .subscribe(new PagedListPresenter<Work, WorkAdapter>(binding.recyclerView, adapter) {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<Work>> t) {
                        // super runs first, so totalCount and hasMore, both read from the
                        // presenter, are current. Grouping then runs over every loaded row, not
                        // only the new page.
                        super.onSuccess(t);
                        adapter.setTotalCount(totalCount);
                        groupByDate(adapter.getData(), hasMore);
                    }

                    @Override
                    public void onPageLoaded(int pageIndex) {
                        currentPage = pageIndex;
                    }
                });
    }

    /**
     * 按日期分组
     */
    private void groupByDate(List<Work> dataSet, boolean isLastPage) {
        if (dataSet == null || dataSet.isEmpty()) return;

        String currentKey = null;
        Map<String, List<Work>> resultMap = new LinkedHashMap<>();
        for (Work work : dataSet) {
            currentKey = work.getFullWorkBeginTime();
            if (!TextUtils.isEmpty(currentKey) && currentKey.contains(" ")) {
                currentKey = currentKey.split(" ")[0];
            }
            if (resultMap.containsKey(currentKey)) {
                resultMap.get(currentKey).add(work);
            } else {
                List<Work> values = new LinkedList<>();
                values.add(work);
                resultMap.put(currentKey, values);
            }
        }
        Work entity = null;
        Iterator<String> iterator = resultMap.keySet().iterator();
        while (iterator.hasNext()) {
            currentKey = iterator.next();
            LogUtils.logVerbose("当前分组为" + currentKey);
            // After the loop, entity and currentKey hold the last group's first Work and its key.
            entity = resultMap.get(currentKey).get(0);
            entity.setDate(currentKey);
            entity.setCount(resultMap.get(currentKey).size());
        }
        // When the flag passed in is true, that last group's first Work gets count 0 instead of
        // its size.
        if (isLastPage && entity != null && currentKey != null) {
            entity.setCount(0);
        }

        // The Work objects were changed in place, so the adapter is told to redraw.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        binding.recyclerView.refresh();
    }

    /** 返回创建的视图 */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates without a parent container.
        binding = RecyclerListBinding6.inflate(inflater);
        return  binding.getRoot();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.recycler_list_6;
    }
}

/*
 * Sets up XRecyclerView lists with a LoadingStatusView footer and ends their refresh and load-more
 * cycles. Each footer method looks the footer up again through getFootView and does nothing when
 * it is not a LoadingStatusView. getScrollPosition records the first fully visible position and a
 * pixel offset. Several methods are other names that forward to setupVertical, finishLoading and
 * updateFootProgress.
 */
package app.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

import recycler.BaseRecyclerAdapter;
import app.ui.dialog.LoadingStatusView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 对XRecyclerView的帮助类
 */
public class RecyclerViewUtils {

    public static void setupVertical(Context context, XRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setupLayoutManager(context, recyclerView, layoutManager);
    }

    public static void init(Context context, XRecyclerView recyclerView) {
        setupVertical(context, recyclerView);
    }

    public static void setup(Context context, XRecyclerView recyclerView) {
        setupVertical(context, recyclerView);
    }

    public static void setupLayoutManager(Context context, XRecyclerView recyclerView,
                                          RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);

        // 下拉刷新时进度样式
        recyclerView.setRefreshProgressStyle(28);
        // 上啦加载时进度样式
        recyclerView.setLoadingMoreProgressStyle(7);

        LoadingStatusView progressView = new LoadingStatusView(context);
        // The same footer view is passed as both arguments. completeRefresh, finishLoading and
        // updateFootProgress all find it again through getFootView.
        recyclerView.setFootView(progressView, progressView);
    }

    /**
     * 加载完成，清除上啦和下拉
     */
    public static void completeRefresh(XRecyclerView v) {

        if (v == null) {
            return;
        }

        // destroy runs before the footer check, so it happens even when the footer is some other
        // view.
        v.destroy();

        View view = v.getFootView();
        if (!(view instanceof LoadingStatusView)) {
            return;
        }

        LoadingStatusView footView = (LoadingStatusView) view;
        footView.stopIndicator();
    }

    /**
     * 获取加载之前的RecyclerView的位置
     */
    public static int[] getScrollPosition(RecyclerView v, BaseRecyclerAdapter adapter,
                                          LinearLayoutManager layoutManager) {
        // Index 0 holds the first completely visible adapter position, or -1 when there is none.
        // Index 1 holds the top pixel of the first child that lies wholly inside the padded area,
        // and stays 0 when no child does.
        int[] state = new int[2];


        state[0] = layoutManager.findFirstCompletelyVisibleItemPosition();

        // 获取 RecyclerView 可显示的顶部&底部坐标位置
        OrientationHelper helper = OrientationHelper.createOrientationHelper(layoutManager, 1);
        int n = Math.min(adapter.getData().size(), v.getChildCount());
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();

        // 根据一定规则遍历
        int d = n > 0 ? 1 : -1;
        int i = 0;
        while (i != n) {
            View view = v.getChildAt(i);

            // 如果某个 Item 完整地处于 RecyclerView 可显示区域内
            // 则记录该 Item 的偏移量
            int top = helper.getDecoratedStart(view);
            int bottom = helper.getDecoratedEnd(view);
            // For example, with start 0 and end 1000, a child from -40 to 160 is skipped as partly
            // hidden, and a next child from 160 to 360 gives an offset of 160.
            if (top >= start && top < end) {
                if (bottom > start && bottom <= end) {
                    state[1] = top;
                    LogUtils.logWarn("position = " + state[0] + " off = " + state[1]);
                    break;
                }
            }
            i += d;
        }
        return state;
    }

    /**
     * 加载数据
     *
     * @param v       XRecyclerView
     * @param event   加载类型
     * @param success 是否成功，成功开启上啦加载更多
     * @param finish  是否全部加载完毕
     * @param empty   最后一条数据显示 占位符
     */
    public static void finishLoading(XRecyclerView v, int event, boolean success, boolean finish,
                                     boolean empty) {
        if (v == null) {
            return;
        }

        // Event 1 calls v.refreshComplete(); any other value calls v.loadMoreComplete().
        if (event == 1) {
            v.refreshComplete();
        } else {
            v.loadMoreComplete();
        }

        // A failed load stops the indicator but keeps the previous no-more state.
        if (!success) {
            return;
        }

        v.setNoMore(finish);

        // The empty footer needs both conditions: everything is loaded and there is nothing to
        // show. With success true, finish true and empty false, the list is only marked as having
        // no more.
        if (!finish || !empty) {
            return;
        }

        // 显示空数据
        View footView = v.getFootView();
        if (!(footView instanceof LoadingStatusView)) {
            return;
        }

        LoadingStatusView loadingStatusView = (LoadingStatusView) footView;
        loadingStatusView.showEmpty();
    }

    public static void onLoadFinished(XRecyclerView v, int event, boolean success, boolean finish, boolean empty) {
        finishLoading(v, event, success, finish, empty);
    }

    public static void finishLoad(XRecyclerView v, int event, boolean success, boolean finish, boolean empty) {
        finishLoading(v, event, success, finish, empty);
    }

    /**
     * updateFootProgress
     */
    public static void updateFootProgress(XRecyclerView v, int width, int height) {
        if (v == null) {
            return;
        }

        View footView = v.getFootView();
        if (!(footView instanceof LoadingStatusView)) {
            return;
        }

        LoadingStatusView loadingStatusView = (LoadingStatusView) footView;
        loadingStatusView.setEmptyContent(width, height);
    }

    // Sets the empty content (icon, text) of the footer.
    public static void setEmptyView(XRecyclerView v, int icon, int text) {
        updateFootProgress(v, icon, text);
    }

    public static void setEmpty(XRecyclerView v, int icon, int text) {
        updateFootProgress(v, icon, text);
    }

    public static void release(XRecyclerView v) {
        v.destroy();
    }
} // RecyclerViewUtils

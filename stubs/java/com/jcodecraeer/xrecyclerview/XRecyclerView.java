// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): a RecyclerView with
// pull-to-refresh, load-more at the end of the list, header views and a foot view.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_FIRST = 10002;

    private final List<View> headerViews = new ArrayList<>();
    private final RefreshHeader refreshHeader;
    private View footView;
    private CustomFooterViewCallBack footViewCallBack;
    private final LoadingFooter defaultFooter;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private boolean noMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        defaultFooter = new LoadingFooter(context);
        footView = defaultFooter;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        notifyWrapper();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            showFooterIdle();
        }
        notifyWrapper();
    }

    public void setRefreshProgressStyle(int style) {
        refreshHeader.indicator.setIndicatorId(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        defaultFooter.indicator.setIndicatorId(style);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrapper();
    }

    /**
     * Replaces the default "loading more" foot view; the callback is told when loading more starts
     * and ends and when there is no more.
     */
    public void setFootView(@NonNull View view, @NonNull CustomFooterViewCallBack callBack) {
        footView = view;
        footViewCallBack = callBack;
        notifyWrapper();
    }

    public View getFootView() {
        return footView;
    }

    /**
     * Shows the refreshing header and asks the listener for the first page.
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        // The header closes at once; the library shows the done text briefly and then slides the
        // header shut.
        refreshHeader.setState(RefreshHeader.STATE_DONE);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        showFooterIdle();
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        if (footViewCallBack != null) {
            footViewCallBack.onSetNoMore(footView, noMore);
        } else {
            defaultFooter.setNoMore(noMore);
        }
    }

    /**
     * Lets go of the listener and stops the animations; the list keeps its views.
     */
    public void destroy() {
        loadingListener = null;
        refreshHeader.indicator.destroy();
        defaultFooter.indicator.destroy();
    }

    private void showFooterIdle() {
        if (footViewCallBack != null) {
            footViewCallBack.onLoadMoreComplete(footView);
        } else {
            defaultFooter.setVisibility(GONE);
        }
    }

    private void notifyWrapper() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private int headerCount() {
        return (pullRefreshEnabled ? 1 : 0) + headerViews.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // getAdapter is not overridden, so it returns this wrapper, with its extra header and
        // footer rows, not the app's adapter as in the library.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingData || noMore || refreshHeader.state == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // A StaggeredGridLayoutManager returns here and never loads more, while the library also
        // finds the last visible row of a staggered grid.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int count = layoutManager.getItemCount();
        // Only a list longer than the screen loads more, when its last row comes into view.
        if (last >= count - 1 && count > layoutManager.getChildCount()) {
            loadingData = true;
            if (footViewCallBack != null) {
                footViewCallBack.onLoadingMore(footView);
            } else {
                defaultFooter.setLoading();
            }
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && isOnTop() && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    refreshHeader.pull(dy / 2);
                    if (refreshHeader.visibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshHeader.release() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyWrapper();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
        }
    };

    /**
     * Puts the refresh header and the header views before the items and the foot view after them.
     * Item positions handed to the app's adapter are its own.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter<ViewHolder> adapter;

        WrapAdapter(Adapter<ViewHolder> adapter) {
            this.adapter = adapter;
            setHasStableIds(adapter.hasStableIds());
        }

        private boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (pullRefreshEnabled && position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return TYPE_HEADER_FIRST + position - (pullRefreshEnabled ? 1 : 0);
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // An app view type of 10000 or above is passed on unchecked and can clash with the
            // header and footer types; the library throws IllegalStateException for such a type.
            return adapter.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            int inner = position - headerCount();
            if (position >= headerCount() && inner < adapter.getItemCount()) {
                return adapter.getItemId(inner);
            }
            return NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = footView;
            } else if (viewType >= TYPE_HEADER_FIRST && viewType - TYPE_HEADER_FIRST < headerViews.size()) {
                view = headerViews.get(viewType - TYPE_HEADER_FIRST);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position >= headerCount() && !isFooter(position)) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position >= headerCount() && !isFooter(position)) {
                adapter.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }

        private boolean isItem(ViewHolder holder) {
            int type = holder.getItemViewType();
            return type < TYPE_REFRESH_HEADER || type >= TYPE_HEADER_FIRST + headerViews.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (isItem(holder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (isItem(holder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (isItem(holder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // No span size lookup is set, so in a GridLayoutManager the headers and foot view each
            // take one span; the library makes them fill the whole row.
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * The header that grows while the list is pulled down at its top.
     */
    private static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        final AVLoadingIndicatorView indicator;
        final TextView text;
        final int refreshHeight;
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
            indicator = new AVLoadingIndicatorView(context);
            text = new TextView(context);
            text.setText("下拉刷新");
            addView(indicator);
            addView(text);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        int visibleHeight() {
            return getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = Math.max(0, height);
            setLayoutParams(params);
        }

        void pull(float delta) {
            if (visibleHeight() > 0 || delta > 0) {
                setVisibleHeight(visibleHeight() + (int) delta);
                setState(visibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /**
         * @return true when pulled far enough to refresh
         */
        boolean release() {
            if (state == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                return true;
            }
            if (state != STATE_REFRESHING) {
                setVisibleHeight(0);
            }
            return false;
        }

        void setState(int newState) {
            state = newState;
            switch (newState) {
                case STATE_RELEASE_TO_REFRESH:
                    text.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    text.setText("正在刷新...");
                    setVisibleHeight(refreshHeight);
                    break;
                case STATE_DONE:
                    text.setText("刷新完成");
                    setVisibleHeight(0);
                    state = STATE_NORMAL;
                    break;
                default:
                    text.setText("下拉刷新");
                    break;
            }
        }
    }

    /**
     * The default foot view: "loading" while more is loading, "no more" at the end.
     */
    private static class LoadingFooter extends LinearLayout {
        final AVLoadingIndicatorView indicator;
        final TextView text;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            indicator = new AVLoadingIndicatorView(context);
            text = new TextView(context);
            addView(indicator);
            addView(text);
            setVisibility(GONE);
        }

        void setLoading() {
            indicator.setVisibility(VISIBLE);
            text.setText("正在加载...");
            setVisibility(VISIBLE);
        }

        void setNoMore(boolean noMore) {
            indicator.setVisibility(GONE);
            text.setText("没有更多了");
            setVisibility(noMore ? VISIBLE : GONE);
        }
    }
}

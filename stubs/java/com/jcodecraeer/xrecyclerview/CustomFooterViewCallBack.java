// Stand-in for XRecyclerView's CustomFooterViewCallBack (com.jcodecraeer:xrecyclerview, not served).
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/**
 * Tells a foot view set with {@link XRecyclerView#setFootView} what the list is doing.
 */
public interface CustomFooterViewCallBack {

    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}

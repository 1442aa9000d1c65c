package com.sytavio.driver.components.personalcenter.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.message.bean.MyMessage;
import com.sytavio.driver.components.personalcenter.message.bean.UnreadCount;

import cb.MessageAdapter;

import db.MessageApi;

import fc.MessageListBinding;

import java.util.List;

import app.util.LogUtils;
import app.util.ClickThrottle;
import app.util.RecyclerViewUtils;
import app.util.RxLifecycle;

import base.BaseActivity;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

/**
 * 消息列表页 Activity
 */
public class MessageListActivity extends BaseActivity {

    private MessageListBinding binding;
    private MessageAdapter adapter;
    private int page = 1;

    /**
     * 启动当前页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MessageListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        loadMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUnreadCount();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        binding.titleView.setText("我的消息");

        RecyclerViewUtils.init(this, binding.recyclerView);
        RecyclerViewUtils.setEmptyView(binding.recyclerView, R.drawable.ic_message_no_message_128,
                R.string.message_no_message_tip);
        binding.recyclerView.setLoadingListener(refreshListener);

        adapter = new MessageAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLoadingMoreEnabled(true);

        // bind events
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.this.onBackPressed();
            }
        });
    }

    /**
     * 加载消息列表
     *
     * @param pageNo 页码
     */
    private void loadMessages(final int pageNo) {
        ApiClient.create(MessageApi.class)
                .getMessageList(pageNo, 20)
                .compose(RxLifecycle.ioToMain())
                .as(this.bindLifecycle())
                .subscribe(new ApiObserver<ListData<MyMessage>>(this) {
                    boolean hasMore = true;
                    boolean loaded = false;

                    @Override
                    protected void onSuccess(ApiResponse<ListData<MyMessage>> response) {
                        loaded = true;
                        if (response == null || response.getData() == null) {
                            return;
                        }

                        List<MyMessage> messages = response.getData().getList();
                        if (pageNo == 1) {
                            adapter.setData(messages);
                        } else {
                            adapter.addData(messages);
                        }

                        page = pageNo;
                        hasMore = messages != null && messages.size() == 20;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();

                        RecyclerViewUtils.finishLoading(binding.recyclerView, page, loaded, !hasMore,
                                adapter.getItemCount() <= 0);
                    }
                });
    }

    /**
     * 加载未读消息个数
     */
    private void loadUnreadCount() {
        ApiClient.create(MessageApi.class)
                .getUnreadCount()
                .compose(RxLifecycle.ioToMain())
                .as(this.bindLifecycle())
                .subscribe(new ApiObserver<UnreadCount>() {
                    @Override
                    protected void onSuccess(ApiResponse<UnreadCount> response) {
                        int count = response.getData().getUnreadNum();
                        binding.badgeView.setBadgeCount(count);
                    }

                    @Override
                    protected void onError(ResponseException ex) {
                        LogUtils.error(ex);
                    }
                });
    }

    /**
     * 下拉刷新，上拉加载更多监听
     */
    private final XRecyclerView.LoadingListener refreshListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadMessages(1);
        }

        @Override
        public void onLoadMore() {
            loadMessages(page + 1);
        }
    };

    /**
     * 列表单击事件
     */
    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!ClickThrottle.canClick()) {
                return;
            }

            MyMessage message = adapter.getItem(position);
            // update isRead
            message.setIsRead(1);

            // start next page
            MessageDetailActivity.start(MessageListActivity.this, message.getMessageId());

            adapter.notifyDataSetChanged();
        }
    };
}

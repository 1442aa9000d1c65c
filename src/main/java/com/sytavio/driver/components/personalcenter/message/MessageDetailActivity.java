/*
 * Shows a single message. The message id passed to start is read back in onCreate and used to
 * fetch the detail, which is rendered as HTML in a WebView. An action button appears only for
 * messages whose type is above zero, and it hands the type and the extra parameters to
 * MessageActionRouter. The loaded message is kept in a field so that the click handler set up
 * earlier can read it once loading has finished.
 */
package com.sytavio.driver.components.personalcenter.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.message.bean.MyMessageDetail;

import bb.MessageActionRouter;

import db.MessageApi;

import fc.MessageDetailBinding;

import app.util.ResourceUtils;
import app.util.RxLifecycle;

import base.BaseActivity;

import network.ApiClient;

import response.ApiResponse;

import observer.ApiObserver;

/**
 * 消息详情 Activity
 */
public class MessageDetailActivity extends BaseActivity {

    private MessageDetailBinding binding;
    private String messageId;
    /**
     * Null until loadDetail succeeds, and the button click handler reads it.
     */
    private MyMessageDetail message;

    /**
     * 启动当前页面
     *
     * @param context   上下文
     * @param messageId 消息ID
     */
    public static void start(Context context, String messageId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // The "id" key must match the one read in onCreate.
        intent.putExtra("id", messageId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MessageDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.messageId = this.getIntent().getStringExtra("id");

        // The views are set up before the request starts, so the click listener is in place even
        // though message is still empty.
        setupViews();
        loadDetail();
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        ApiClient.create(MessageApi.class)
                .getMessageDetail(this.messageId)
                .compose(RxLifecycle.ioToMain())
                .as(this.bindLifecycle())
                .subscribe(new ApiObserver<MyMessageDetail>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<MyMessageDetail> response) {
                        // If the response or its data is missing, nothing changes: the WebView
                        // stays blank and the button keeps its layout visibility.
                        if (response == null || response.getData() == null) {
                            return;
                        }

                        message = response.getData();

                        // init html
                        String html = ResourceUtils.getString(R.string.message_detail_format,
                                message.getTitle(), message.getCreateTime(), message.getContent());
                        // The base URL is null and the content is UTF-8 HTML built from the title,
                        // creation time and content, filled into the message_detail_format string
                        // resource.
                        binding.webView.loadDataWithBaseURL(null, html, "text/html",
                                "UTF-8", null);

                        // 显示/隐藏操作按钮
                        if (message.getAppMessageType() <= 0) {
                            binding.actionButton.setVisibility(View.GONE);
                        } else {
                            binding.actionButton.setVisibility(View.VISIBLE);
                            binding.actionButton.setText(message.getMessageExt().getActionBtn());
                        }
                    }
                });
    }

    /**
     * 设置控件
     */
    private void setupViews() {
        setTitle("消息详情");

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The router receives the type and the extension parameters of the most recently
                // loaded message.
                MessageActionRouter.route(MessageDetailActivity.this, message.getAppMessageType(),
                        message.getMessageExt().getParams());
            }
        });
    }
}

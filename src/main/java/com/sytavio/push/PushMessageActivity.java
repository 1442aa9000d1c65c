/*
 * Activity that only forwards a tapped notification: it reads the "body" string extra, which is
 * null when the intent has none, closes itself and hands that string to the push dispatcher.
 */
package com.sytavio.push;

import android.app.Activity;
import android.os.Bundle;

import app.push.MessageDispatcher;

/**
 * 厂商通道通知的点击落地页：把通知带来的消息（"body"）交给推送回调后关闭
 */
public class PushMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String body = getIntent().getStringExtra("body");
        // finish() only marks the activity to close, so the dispatch below still runs within this
        // onCreate; no content view is ever set.
        finish();
        MessageDispatcher.getInstance().dispatchClicked(body);
    }
}

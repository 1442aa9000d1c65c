/*
 * Full-screen activity that shows one photo passed in the "url" extra and closes when the photo is
 * tapped; start, browse and launch are the same entry point.
 */
package com.sytavio.driver.components.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;

import base.BaseActivity;

/**
 * 全屏查看照片（网络地址或本地文件），点击关闭
 */
public class PhotoBrowseActivity extends BaseActivity {

    public static void start(Activity activity, String url) {
        // 没有照片时不打开
        if (activity == null || TextUtils.isEmpty(url)) {
            // A null activity also returns quietly, so callers need check neither value.
            return;
        }
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void browse(Activity activity, String url) {
        start(activity, url);
    }

    public static void launch(Activity activity, String url) {
        start(activity, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        ImageView imageView = findViewById(R.id.photo_browse_image);
        // Loads whatever string the extra holds through ImageLoader. Opened through start, that
        // string is never empty.
        ImageLoader.loadUrl(this, getIntent().getStringExtra("url"), imageView);
        imageView.setOnClickListener(v -> finish());
    }
}

/*
 * Writes scan-module error messages to the Android log under one fixed tag.
 */
package com.sytavio.zxing.core;

import android.util.Log;

/**
 * 扫码模块日志
 */
public class LogUtils {

    private static final String TAG = "zxing";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

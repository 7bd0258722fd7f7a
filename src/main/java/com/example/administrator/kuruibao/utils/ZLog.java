/*
 * Thin wrappers over android.util.Log: showPost logs at debug level under a fixed tag, and i logs
 * at info level under the caller's tag.
 */
package com.example.administrator.kuruibao.utils;

import android.util.Log;

/**
 * Logging.
 */
public class ZLog {

    private static final String TAG = "kuruibao";

    public static void showPost(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

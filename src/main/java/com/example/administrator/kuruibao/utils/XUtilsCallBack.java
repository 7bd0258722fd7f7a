/*
 * Adapts the xUtils string callback so subclasses handle only success and completion. Successful
 * responses are logged and then passed to onAfterSuccessOk, errors are logged here, onFinished
 * forwards to onAfterFinished, and cancellation is ignored.
 */
package com.example.administrator.kuruibao.utils;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * 回调
 */
public abstract class XUtilsCallBack implements Callback.CommonCallback<String> {

    public static final String RESULT = "Result";
    private static String TAG = "ZBYXCallBack";
    private String modeKey;

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ZLog.showPost("出错");
        Log.e(TAG, "onError" + ex.getMessage(), ex);


    }

    @Override
    public void onFinished() {

        onAfterFinished();

    }

    @Override
    public void onSuccess(String result) {
        ZLog.i(TAG, result);

        onAfterSuccessOk(result);


    }

    /**
     * Receives the raw response string unchanged, after it has been logged.
     */
    public abstract void onAfterSuccessOk(String result);

    public abstract void onAfterFinished();


    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }


}

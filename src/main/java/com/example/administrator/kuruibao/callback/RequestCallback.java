package com.example.administrator.kuruibao.callback;

/**
 * Results reach callers as plain strings: response text on success, message on failure.
 */
public interface RequestCallback {
    /**
     * 当请求成功时，返回数据
     *
     * @param result
     */
    public void onSuccess(String result);

    /**
     * 请求失败，返回错误信息
     *
     * @param error
     */
    public void onFailed(String error);
}

/*
 * Generic callback that carries a status code with its data, or a cancel.
 */
package com.cs.master.callback;

/**
 * 带状态码的回调
 */
public interface CSMasterTypeCallBack<T> {

    void onSuccess(int statusCode, T data);

    void onCancel();
}

/*
 * Callback for a network request that receives the raw response text or a cancel signal.
 */
package com.cs.master.callback;

/**
 * 网络请求回调：有返回内容时onResponse，请求失败或取消时onCancel
 */
public interface CSMasterHttpCallBack {

    void onResponse(String response);

    void onCancel();
}

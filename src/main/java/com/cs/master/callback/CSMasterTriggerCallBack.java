package com.cs.master.callback;

/**
 * 支付切换回调，code：1 已切换，2 不切换
 */
public interface CSMasterTriggerCallBack {

    void onFinish(int code);
}

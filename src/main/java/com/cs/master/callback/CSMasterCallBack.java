/*
 * Generic result callback that delivers either data on success or an error info on failure.
 */
package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

/**
 * 通用回调：成功返回数据，失败返回错误信息
 */
public interface CSMasterCallBack<T> {

    void onSuccess(T t);

    void onFailed(CSMasterErrorInfo masterErrorInfo);
}

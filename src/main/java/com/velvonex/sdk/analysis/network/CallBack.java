/*
 * Pair of callbacks that a caller implements to learn whether a request succeeded or failed.
 */
package com.velvonex.sdk.analysis.network;

public interface CallBack {

    void onSuccess(ResponseSuccess success);

    void onFail(ResponseFailure failure);
}

package com.velvonex.sdk.analysis.network;

/**
 * 请求失败，CallBack.onFail的参数
 */
public class ResponseFailure {
}

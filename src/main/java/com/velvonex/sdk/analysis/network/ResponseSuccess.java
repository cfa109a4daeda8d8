package com.velvonex.sdk.analysis.network;

/**
 * 请求成功，CallBack.onSuccess的参数
 */
public class ResponseSuccess {
}

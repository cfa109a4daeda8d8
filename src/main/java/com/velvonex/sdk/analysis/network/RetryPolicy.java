/*
 * Contract that RequestTask follows: read the timeout before each attempt, call retry after a
 * failure, and stop when RetryError is thrown.
 */
package com.velvonex.sdk.analysis.network;

public interface RetryPolicy {

    /**
     * 返回尝试请求时间
     */
    int getCurrentTimeout();

    /**
     * 返回当前尝试次数
     */
    int getCurrentRetryCount();

    /**
     * 尝试次数超过最大尝试次数时抛出异常
     */
    void retry() throws RetryError;
}

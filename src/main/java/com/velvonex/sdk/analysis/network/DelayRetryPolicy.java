/*
 * Counts retries for a request and blocks the calling thread between attempts, with a wait that
 * grows linearly with the attempt number. The caller reads getCurrentTimeout before each attempt
 * and calls retry after a failure. retry either sleeps and returns, which means try again, or
 * throws RetryError once the allowance is spent or the sleep is interrupted.
 */
package com.velvonex.sdk.analysis.network;

import com.velvonex.sdk.analysis.util.Log;

/**
 * 延迟重试
 */
class DelayRetryPolicy implements RetryPolicy {

    /**
     * 当前尝试请求时间
     */
    private int mCurrentTimeoutMs;

    /**
     * 当前尝试次数
     */
    private int mCurrentRetryCount;

    /**
     * 最大尝试次数
     */
    private final int mMaxNumRetries;

    /**
     * Backoff multiplier for the policy.
     */
    private final int mBackoffMultiplier;

    /**
     * 默认尝试请求时间
     */
    private static final int DEFAULT_TIMEOUT_MS = 30000;

    /**
     * 默认尝试次数
     */
    private static final int DEFAULT_MAX_RETRIES = 1;

    /**
     * 请求时间间隔基数
     */
    private static final int DEFAULT_BACKOFF_MULT = 5000;

    /**
     * 尝试的方式：{@link DelayRetryPolicy#DEFAULT_TIMEOUT_MS}和
     * {@link DelayRetryPolicy#DEFAULT_MAX_RETRIES} = 1.
     */
    DelayRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * @param initialTimeoutMs  当前尝试请求时间
     * @param maxNumRetries     最大尝试次数
     * @param backoffMultiplier 请求时间间隔基数
     */
    DelayRetryPolicy(int initialTimeoutMs, int maxNumRetries, int backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    /**
     * 获得当前尝试的超时时间
     */
    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    /**
     * 获得当前尝试超时次数
     */
    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * 开始尝试
     */
    @Override
    public void retry() throws RetryError {
        // The count is raised before the check. With maxNumRetries 1, the first call passes (1 <=
        // 1) and the second throws (2 > 1), giving one retry after the initial attempt.
        mCurrentRetryCount++;
        if (!hasAttemptRemaining()) {
            throw new RetryError();
        }
        Log.e(Thread.currentThread().getName() + " retry " + mCurrentRetryCount + " time");
        try {
            // Sleeps backoffMultiplier times the retry count, so with the defaults the first retry
            // waits 5000 ms. The sleep runs on the caller's thread and blocks it.
            Thread.sleep(mBackoffMultiplier * getCurrentRetryCount());
        } catch (InterruptedException e) {
            throw new RetryError();
        }
    }

    /**
     * 当尝试次数小于指定次数时返回true
     */
    private boolean hasAttemptRemaining() {
        return getCurrentRetryCount() <= mMaxNumRetries;
    }
}

/*
 * Limits how many RequestTasks run at once. enqueue starts a task on a cached thread pool while
 * fewer than maxRequests are running; otherwise it parks the task in a waiting queue. Each task
 * must call finished when done, which removes it from the running set and moves waiting tasks into
 * it until the limit is reached. Both queues are guarded by the Dispatcher's own monitor.
 */
package com.velvonex.sdk.analysis.network;

import com.velvonex.sdk.analysis.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 调度中心
 */
public class Dispatcher {
    /**
     * Fixed at 64, since nothing in this class changes it.
     */
    private int maxRequests = 64;              //最大同时执行的请求数
    private final Deque<RequestTask> readyAsyncCalls = new ArrayDeque<>();   //在请求队列中
    private final Deque<RequestTask> runningAsyncCalls = new ArrayDeque<>();   //进入执行队列中
    private final ExecutorService executorService;

    public Dispatcher() {
        executorService = Executors.newCachedThreadPool();
    }
    /**
     * 添加RequestTask到请求队列
     * @param requestTask
     */
    synchronized void enqueue(RequestTask requestTask) {
        if (runningAsyncCalls.size() < maxRequests){
            //正在执行的请求少于最大值
            runningAsyncCalls.add(requestTask);
            requestTask.executeOnExecutor(executorService);
        }else {
            Log.d("请求数目已经达到最大值，存入预备队列");
            readyAsyncCalls.add(requestTask);
        }
    }
    /**
     * 子线程任务执行完毕后，并且正在执行队列中任务数少于最大值 从请求队列中取出任务调用
     */
    private void promoteCalls(){

        // Runs only under the lock held by finished. It stops as soon as the running set is full
        // again, so when the pool was at its limit, each finished call promotes at most one
        // waiting task.
        if (runningAsyncCalls.size() >= maxRequests) return; // Already running max capacity.
                if (readyAsyncCalls.isEmpty()) return; // No ready calls to promote.

                for (Iterator<RequestTask> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                    RequestTask call = i.next();
                    i.remove();
                    runningAsyncCalls.add(call);
                    Log.d("requestTask从等待队列被调起："+call);
                    call.execute();
                    if (runningAsyncCalls.size() >= maxRequests) return;
                }
    }

    /**
     * 线程结束 从缓存中删除，并查看可执行线程
     */
    void finished(RequestTask call) {
       synchronized (this){
                // A task missing from the running set means finished was called twice, or for a
                // task never enqueued here, and this throws AssertionError.
                if (!runningAsyncCalls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            promoteCalls();
        }
    }
}

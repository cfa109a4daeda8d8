/*
 * Process-wide entry point that creates one Requester and one Dispatcher together on the first
 * getInstance call, and routes every sendRequest through that Dispatcher.
 */
package com.velvonex.sdk.analysis.network;

import android.content.Context;

/**
 * 网络请求
 */
public class Requester {
    private static volatile Requester instance;
    private static volatile Dispatcher mDispatcher;

    /**
     * Both the method and the inner block synchronize, so the instance and its Dispatcher are
     * created once and together.
     */
    public static synchronized Requester getInstance() {
        if (instance == null) {
            synchronized(Requester.class) {
                if (instance == null) {
                    instance = new Requester();
                    mDispatcher = new Dispatcher();
                }
            }
        }
        return instance;
    }

    Dispatcher getDispatcher(){return mDispatcher;}

    /**
     * 发送网路请求
     * 请求封装到RequestTask中，并添加到Dispatcher调度中
     * @param requestContent 请求内容封装到bean中
     */
    public void sendRequest(final Context context, RequestContent requestContent){
        // Each call wraps the content in a new RequestTask tied to the shared instance. The task
        // later calls getDispatcher().finished on itself.
        RequestTask requestTask = new RequestTask(context,instance,requestContent);
        getDispatcher().enqueue(requestTask);

    }
}

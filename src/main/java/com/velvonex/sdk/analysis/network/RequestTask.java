/*
 * Sends one POST of a RequestContent's JSON body as an AsyncTask, retrying in the background under
 * a DelayRetryPolicy. doInBackground loops until it gets HTTP 200, hits a malformed URL, or runs
 * out of retries, and wraps the last status code in a ResponseComplete. onPostExecute tells the
 * Dispatcher the task has finished so that queued tasks can start. Whenever the status is not 200,
 * it also writes the body to a file through FileUtil.
 */
package com.velvonex.sdk.analysis.network;

import android.content.Context;
import android.os.AsyncTask;

import com.velvonex.sdk.analysis.util.FileUtil;
import com.velvonex.sdk.analysis.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class RequestTask extends AsyncTask<Void,Integer, ResponseComplete> {
    private Requester mRequester;
    private RetryPolicy mRetryPolicy;
    private RequestContent mRequestContent;
    private Context mContext;

    /**
     * @param requester 网络请求接口
     * @param requestContent  封装请求数据体等信息
     */
    RequestTask(Context context, Requester requester, RequestContent requestContent) {
        this.mContext = context;
        this.mRequester = requester;
        this.mRequestContent = requestContent;

        // A new policy is made per task, so each request has its own retry count. With the
        // defaults that is one initial try plus one retry 5000 ms later.
        mRetryPolicy = new DelayRetryPolicy();
    }

    @Override
    protected ResponseComplete doInBackground(Void... params) {
        while (true){
            // Reset to -1 on every pass, so a failure before any response, such as a connect
            // error, is reported as -1 rather than as a stale code.
            int code = -1;
            HttpURLConnection connection = null;
            try {
                Log.d("开始执行网络请求："+RequestTask.this);
                // 请求路径
                Log.e("url = "+mRequestContent.getRequestUrl());
                Log.e("mRequestContent.getParams().toString() = "+mRequestContent.getParams().toString());
                URL url = new URL(mRequestContent.getRequestUrl());
                //打开连接  强转HttpURLConnection
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                connection.setRequestProperty("Content-Type", " application/json");
                connection.setRequestProperty("Accept-Charset", "utf-8");
                connection.setRequestProperty("Connection", "keep-alive");
                // The length counts the bytes from getBytes in the platform default charset, which
                // matches the bytes written below.
                connection.setRequestProperty("Content-Length", String.valueOf(mRequestContent.getParams().toString().getBytes().length));
                // The read timeout comes from the policy, while the connect timeout is fixed at
                // 30000 ms.
                connection.setReadTimeout(mRetryPolicy.getCurrentTimeout());
                connection.setConnectTimeout(30000);

                connection.connect();

                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(mRequestContent.getParams().toString().getBytes());
                outputStream.flush();
                outputStream.close();

                Log.d("RequestTask response code = " + connection.getResponseCode());
                code = connection.getResponseCode();

                if (code == HttpURLConnection.HTTP_OK) {
                    return makeResponseComplete(code);
                }
                // Any status other than 200 becomes an IOException, so it takes the same retry
                // path as network errors.
                throw new IOException();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL ends the task without a retry; code is still -1 at this point.
                return makeResponseComplete(code);
            } catch (IOException e) {
                try {
                    // retry sleeps on this background thread and returns to loop again, or it
                    // throws RetryError. RetryError ends the task with the last code seen: 500
                    // after two failed 500 responses, or -1 if no response ever came.
                    attemptRetryOnException();
                } catch (RetryError retryError) {
                    return makeResponseComplete(code);
                }
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }

    /**
     * 构建RequestTask执行后 发出的数据封装
     */
    private ResponseComplete makeResponseComplete(int code) {
        ResponseComplete complete = new ResponseComplete();
        complete.setRequestContent(mRequestContent);
        complete.setStatusCode(code);
        return complete;
    }

    /**
     * 重复执行
     */
    private void attemptRetryOnException() throws RetryError {
        mRetryPolicy.retry();
    }


    /**
     * RequestTask执行后 重调度线程池，记录失败封装的数据
     */
    @Override
    protected void onPostExecute(ResponseComplete complete) {
        Log.d("RequestTask onPostExecute, status = "+complete.getStatusCode());
        // Must run for every task, success or failure; otherwise the Dispatcher's running set
        // never shrinks and waiting tasks never start.
        mRequester.getDispatcher().finished(this);
        // Every status other than 200, including -1, stores the body so it can be sent again
        // later.
        if (complete.getStatusCode() != HttpURLConnection.HTTP_OK){
            //记录请求失败的数据
            boolean res = FileUtil.writeJsonToFile(mContext,complete.getRequestContent().getParams().toString());
            if (res){
                Log.d("writeJsonToFile success");
            }else {
                Log.d("writeJsonToFile fail");
            }
        }
    }
}

/*
 * Runnable that loops forever: it reads saved request bodies through FileUtil, sends each one
 * again through Requester to the log endpoint RequestUrls.LOG_URL, then waits five seconds. A failed resend is
 * written back to file by RequestTask, so it is read and retried on a later pass.
 */
package com.velvonex.sdk.analysis.network;

import android.content.Context;

import com.velvonex.sdk.analysis.util.FileUtil;
import com.velvonex.sdk.analysis.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendHandler implements Runnable {
    private Context context;

    public ResendHandler(Context context) {
        this.context = context;

    }

    @Override
    public void run() {
        //获取错误数据、发送
        while (true){
            String data = FileUtil.readJsonFromFile(context);
            // Data equal to the empty string is skipped, and text that is not valid JSON is
            // printed and dropped.
            if (!"".equals(data)){
                try {
                    Log.d("ResendHandler get cache data :"+data);
                    RequestContent requestContent = new RequestContent(RequestUrls.LOG_URL,new JSONObject(data));
                    Requester.getInstance().sendRequest(context, requestContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An interrupt is printed but does not end the loop, so the thread keeps polling.
                e.printStackTrace();
            }
        }
    }
}

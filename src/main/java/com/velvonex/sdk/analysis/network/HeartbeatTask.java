/*
 * Posts one heartbeat body to the RequestContent's URL as an AsyncTask, like RequestTask but with
 * no retry and nothing kept on file: there is no Context to keep it with.
 */
package com.velvonex.sdk.analysis.network;

import android.os.AsyncTask;

import com.velvonex.sdk.analysis.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a single POST off the UI thread. The Integer result carries the HTTP status code, or -1
 * when sending failed.
 */
class HeartbeatTask extends AsyncTask<Void, Void, Integer> {
    private RequestContent mRequestContent;

    HeartbeatTask(RequestContent requestContent) {
        this.mRequestContent = requestContent;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            // getBytes() uses the platform default charset, which is UTF-8 on Android and matches
            // the Accept-Charset header.
            byte[] body = mRequestContent.getParams().toString().getBytes();
            HttpURLConnection connection = (HttpURLConnection) new URL(mRequestContent.getRequestUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", " application/json");
            connection.setRequestProperty("Accept-Charset", "utf-8");
            // Connecting and reading can each wait up to 30000 ms, so an unresponsive server ends
            // the task after about a minute at most.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body);
            outputStream.close();
            // Reading the response code sends the request and waits for the server's status line.
            // The response body is not read.
            return connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            // -1 covers any IO failure, including a malformed URL or an unreachable host.
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        // Only logs the code; nothing is retried or kept.
        Log.d("HeartbeatTask response code = " + code);
    }
}

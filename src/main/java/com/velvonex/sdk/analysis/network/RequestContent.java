/*
 * Carries a target URL and a JSON body from callers to RequestTask, which connects to the URL and
 * posts the body's string form. ResponseComplete keeps the content so that a failed body can be
 * saved.
 */
package com.velvonex.sdk.analysis.network;

import org.json.JSONObject;

/**
 * 封装请求数据 Request请求中使用
 */
public class RequestContent {
    private String requestUrl; //请求的url
    private JSONObject params; //请求数据体

    String getRequestUrl() {
        return requestUrl;
    }

    JSONObject getParams() {
        return params;
    }

    void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    void setParams(JSONObject params) {
        this.params = params;
    }

    public RequestContent(){}

    public RequestContent(String requestUrl, JSONObject params) {
        this.requestUrl = requestUrl;
        this.params = params;
    }
}

/*
 * What a finished RequestTask hands to onPostExecute: the last HTTP status code (-1 when no
 * response came) and the RequestContent that was sent, so that a failed body can be kept.
 */
package com.velvonex.sdk.analysis.network;

class ResponseComplete {
    private int statusCode;
    private RequestContent requestContent;

    int getStatusCode() {
        return statusCode;
    }

    void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    RequestContent getRequestContent() {
        return requestContent;
    }

    void setRequestContent(RequestContent requestContent) {
        this.requestContent = requestContent;
    }
}

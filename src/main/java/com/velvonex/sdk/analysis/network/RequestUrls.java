/*
 * Builds request URLs as string constants by appending a service path and then an action path to a
 * base address.
 */
package com.velvonex.sdk.analysis.network;

public class RequestUrls {
    public static final String IP = "http://192.168.1.1:8080/";

    public static final String ROOT_URL = IP + "HttpService/";

    public static final String GET_INDEX_CONTENT_URL = ROOT_URL + "index/selectIndexContent.action";

    public static String LOG_URL = "https://analysis-log.example/agent/log";

}

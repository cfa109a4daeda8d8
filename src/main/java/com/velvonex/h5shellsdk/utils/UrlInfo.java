/*
 * Builds server endpoint URLs by appending paths to the public, reassignable BASE_URL.
 */
package com.velvonex.h5shellsdk.utils;

public class UrlInfo {
    // 服务器地址, 运行时可改
    public static String BASE_URL = "https://h5.gameserver.example/";

    /**
     * BASE_URL is read on each call, so a change to it applies from the next call onward.
     */
    public static String getGetH5gameUrl() {
        return BASE_URL + "api/h5game/url";
    }
}

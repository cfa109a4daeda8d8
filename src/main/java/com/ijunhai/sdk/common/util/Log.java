package com.ijunhai.sdk.common.util;

/**
 * Log lines of the channel layer, all under one tag.
 */
public class Log {
    private static final String TAG = "ChannelSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}

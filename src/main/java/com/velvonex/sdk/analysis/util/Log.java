/*
 * Log lines of the analytics library, all under one tag.
 */
package com.velvonex.sdk.analysis.util;

public class Log {
    private static final String TAG = "VelvonexAnalysis";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}

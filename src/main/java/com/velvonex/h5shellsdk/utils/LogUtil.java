/*
 * Thin wrappers that send debug and error lines to the Android log under the fixed H5ShellSDK tag.
 */
package com.velvonex.h5shellsdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "H5ShellSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

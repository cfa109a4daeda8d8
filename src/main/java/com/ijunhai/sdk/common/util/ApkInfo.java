package com.ijunhai.sdk.common.util;

import android.content.Context;

public class ApkInfo {
    // the app's label, as the launcher shows it
    public static String getApkName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}

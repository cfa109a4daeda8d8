/*
 * Reads screen width, screen height and status bar height in pixels from the context's resources.
 */
package com.cs.master.utils;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class DesityUtil {

    public static int getWidthMetrics(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightMetrics(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name. If it is not found the id is 0, and the method
        // returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

/*
 * Keeps the Activity given at construction; no other behavior is declared here.
 */
package com.cs.master.utils;

import android.app.Activity;

/**
 * 用户中心页面的"DownloadGame"对象
 */
public class CSDownloadGame {
    private Activity mActivity;

    public CSDownloadGame(Activity activity) {
        mActivity = activity;
    }
}

/*
 * Holds a broadcast teardown hook that only writes a log line.
 */
package com.cs.master.utils;

import android.app.Activity;

public class BroadCastUtils {

    /**
     * 注销SDK的广播；本SDK没有注册广播，只记录日志
     */
    public static void destoryBroadcast(Activity activity) {
        LogUtil.i("==========destoryBroadcast==========");
    }
}

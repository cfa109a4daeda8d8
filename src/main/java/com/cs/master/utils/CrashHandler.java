/*
 * Installs itself as the process-wide handler for uncaught exceptions and logs the thread name and
 * stack trace. It then passes the exception on to the handler that was installed before it.
 */
package com.cs.master.utils;

import android.content.Context;
import android.util.Log;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.entity.CSMasterSDKConfigInfo;

/**
 * 崩溃日志：记录未捕获的异常后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly as one shared instance, returned by getInstance.
     */
    private static final CrashHandler crashHandler = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return crashHandler;
    }

    public void init(Context context, CSMasterSDKConfigInfo configInfo, CSMasterBaseSDK sdk) {
        // 重复初始化时不把自己当作原来的处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("libMaster", "crash in " + thread.getName() + ":" + Log.getStackTraceString(ex));
        if (defaultHandler != null) {
            // Delegating lets the previously installed handler finish its usual handling. When
            // none was saved, only the log line is written.
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

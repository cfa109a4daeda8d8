/*
 * Wraps android.util.Log so each message is prefixed with the calling thread, file, line and
 * method. Each level (i, d, v, e) has three entry points. The message-only form uses TAG and
 * always logs, while the forms taking a tag or user name log only after setProLog(true). The 4CP
 * variants follow cpDebug, which starts true and is changed through setCPLogDebug. All paths meet
 * in one private logX method per level, which checks the switches and then asks getFunctionName
 * for the caller prefix.
 */
package com.cs.master.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "libMaster";
    private static final int logLevel = 2;
    /**
     * Master switch shared by all levels: when true, every call logs whatever isDebug value the
     * caller passed.
     */
    private static boolean isProLogFlag = false;
    /**
     * Gate for the 4CP methods only; it starts true, so they log until it is turned off.
     */
    private static boolean cpDebug = true;
    
    public static void setProLog(boolean isLog){
        isProLogFlag = isLog;
    }
    
    public static void setCPLogDebug(boolean isLog){
        cpDebug = isLog;
    }

    /**
     * UserName 横向对比方便查看,如果要设计一个特定的日志,在此加入UserName参数
     */
    public class UserName {
        public static final String DEFAULT = "default";
        public static final String TONY = "Robin";
    }

    /**
     * Passing true as isDebug makes the single-argument forms log even when isProLogFlag is false.
     */
    public static void i(String message) {
        logI(true, UserName.DEFAULT, TAG, message);
    }

    /**
     * Passing false here means this call logs only while isProLogFlag is set.
     */
    public static void i(String tag, String message) {
        logI(false, UserName.DEFAULT, tag, message);
    }

    public static void i(String userName, String tag, String message) {
        logI(false, userName, tag, message);
    }

    public static void d(String message) {
        logD(true, UserName.DEFAULT, TAG, message);
    }

    public static void d(String tag, String message) {
        logD(false, UserName.DEFAULT, tag, message);
    }

    public static void d(String userName, String tag, String message) {
        logD(false, userName, tag, message);
    }

    public static void v(String message) {
        logV(true, UserName.DEFAULT, TAG, message);
    }

    public static void v(String tag, String message) {
        logV(false, UserName.DEFAULT, tag, message);
    }

    public static void v(String userName, String tag, String message) {
        logV(false, userName, tag, message);
    }

    public static void e(String message) {
        logE(true, UserName.DEFAULT, TAG, message);
    }

    public static void e(String tag, String message) {
        logE(false, UserName.DEFAULT, tag, message);
    }

    public static void e(String userName, String tag, String message) {
        logE(false, userName, tag, message);
    }
    
    /**
     * The 4CP forms pass cpDebug as isDebug, so they log when either cpDebug or isProLogFlag is
     * true.
     */
    public static void i4CP(String message) {
        logI(cpDebug, UserName.DEFAULT, TAG, message);
    }
    

    public static void d4CP(String message) {
        logD(cpDebug, UserName.DEFAULT, TAG, message);
    }
    
    public static void v4CP(String message) {
        logV(cpDebug, UserName.DEFAULT, TAG, message);
    }
    
    public static void e4CP(String message) {
        logE(cpDebug, UserName.DEFAULT, TAG, message);
    }

    /**
     * The isDebug argument and isProLogFlag are ORed, so either one is enough to emit. When no
     * caller frame is found, the message is logged bare; logD, logV and logE follow the same rule.
     */
    private static void logI(boolean isDebug, String userName, String tag,
            String message) {
        if (isProLogFlag || isDebug) {
            String funcName = getFunctionName(userName);
            if (null != funcName)
                Log.i(tag, funcName + " - " + message);
            else
                Log.i(tag, message.toString());
        }
    }

    private static void logD(boolean isDebug, String userName, String tag,
            String message) {
        if (isProLogFlag || isDebug) {
            String funcName = getFunctionName(userName);
            if (null != funcName)
                Log.d(tag, funcName + " - " + message);
            else
                Log.d(tag, message.toString());
        }
    }

    private static void logV(boolean isDebug, String userName, String tag,
            String message) {
        if (isProLogFlag || isDebug) {
            String funcName = getFunctionName(userName);
            if (null != funcName)
                Log.v(tag, funcName + " - " + message);
            else
                Log.v(tag, message.toString());
        }
    }

    private static void logE(boolean isDebug, String userName, String tag,
            String message) {
        if (isProLogFlag || isDebug) {
            String funcName = getFunctionName(userName);
            if (null != funcName)
                Log.e(tag, funcName + " - " + message);
            else
                Log.e(tag, message.toString());
        }
    }

    /**
     * 获取调用者的线程名、文件名：行数和函数名
     */
    private static String getFunctionName(String userName) {
        // Stays null if every frame is skipped, which makes the logX caller print the message
        // without a prefix.
        String result = null;

        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        // The walk starts at the top of the stack and skips native frames, Thread.getStackTrace
        // and every LogUtil frame (the public method, logX and this method). The first remaining
        // frame is therefore the code that called LogUtil.
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }

            String methodName = st.getMethodName();
            result = "@@" +
                    userName + "@@[ " +
                    Thread.currentThread().getName() + ": " +
                    st.getFileName() + ":" + st.getLineNumber() + " " +
                     methodName + " ]";
            break;
        }

        return result;
    }

}

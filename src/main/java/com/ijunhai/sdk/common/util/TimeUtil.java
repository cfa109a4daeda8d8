/*
 * Gives the current wall-clock time in whole seconds, dropping the milliseconds.
 */
package com.ijunhai.sdk.common.util;

public class TimeUtil {
    // seconds since 1970-01-01 UTC
    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }
}

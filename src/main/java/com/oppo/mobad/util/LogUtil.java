/*
 * Wraps android.util.Log with one global switch, debugEnabled, which any class can set; the
 * two-argument forms pass a null Throwable to the three-argument ones.
 */
package com.oppo.mobad.util;

import android.util.Log;

/**
 * 日志工具：log只在debug开关打开时输出，warn总是输出
 */
public final class LogUtil {
    public static boolean debugEnabled = false;

    public static void log(String tag, String msg) {
        log(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}

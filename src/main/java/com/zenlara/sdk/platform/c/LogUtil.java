/*
 * Thin wrappers over android.util.Log for debug messages and for errors logged with their stack
 * trace.
 */
package com.zenlara.sdk.platform.c;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, e.getMessage(), e);
    }
}

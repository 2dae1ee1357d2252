/*
 * Static logging wrapper whose methods write to logcat only while the shared enabled flag is true.
 * The flag starts true and changes only through LogUtilBuilder.setEnabled, which affects every
 * caller in the process.
 */
package com.torvelix.droid.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具，由 LogUtilBuilder 开关
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    private static boolean enabled = true;

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    /**
     * Logs at info level; log calls this with the fixed TAG.
     */
    public static void logWithTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Short alias for debug.
     */
    public static void d(String msg) {
        debug(msg);
    }

    public static class LogUtilBuilder {

        /**
         * The context argument is not used.
         */
        public LogUtilBuilder(Context context) {
        }

        public LogUtilBuilder setEnabled(boolean enable) {
            enabled = enable;
            return this;
        }
    }
}

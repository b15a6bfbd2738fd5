/*
 * Static helpers that write error-level entries to the Android log.
 */
package adsdk.core.internal.base.common.util;

import android.util.Log;

public class Logger {
    public static void logException(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public static void logError(String tag, String message) {
        // String.valueOf logs a null message as the text "null" instead of passing null on.
        Log.e(tag, String.valueOf(message));
    }
}

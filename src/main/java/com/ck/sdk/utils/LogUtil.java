/*
 * Thin wrapper over android.util.Log at info level.
 */
package com.ck.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        // valueOf turns a null message into the text null before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    // 调试用日志
    public static void iT(String tag, String msg) {
        i(tag, msg);
    }
}

/*
 * Stores and reads booleans in the private preferences file named ck_sdk.
 */
package com.ck.sdk.utils.files;

import android.content.Context;

public class SPUtil {
    private static final String SP_NAME = "ck_sdk";

    public static void setBoolean(Context context, String key, boolean value) {
        // commit writes synchronously and blocks the calling thread until the write finishes.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // defValue is returned when the key was never set.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}

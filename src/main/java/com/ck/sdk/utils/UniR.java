/*
 * Resolves resource IDs by name and type within the app's own package, using the activity CKSDK
 * was initialised with.
 */
package com.ck.sdk.utils;

import android.content.Context;

import com.ck.sdk.CKSDK;

// 按名字取应用的资源ID
public class UniR {

    private static int getId(String name, String type) {
        Context context = CKSDK.getInstance().getContext();
        // getIdentifier returns 0 when no resource has that name and type, so callers get 0 rather
        // than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getViewID(String name) {
        return getId(name, "id");
    }
}

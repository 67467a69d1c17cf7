// 替身(stand-in): 友盟统计 (served 的 6.x 版没有 onEventBegin/onEventEnd)。记下收到的事件。
package com.umeng.analytics;

import android.content.Context;

import standin.Calls;

/**
 * Events only go to the shared log; Umeng's agent reports them to its analytics service.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Calls.log.add("MobclickAgent.onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Calls.log.add("MobclickAgent.onEvent " + eventId + " " + label);
    }

    public static void onEventBegin(Context context, String eventId) {
        Calls.log.add("MobclickAgent.onEventBegin " + eventId);
    }

    public static void onEventEnd(Context context, String eventId) {
        Calls.log.add("MobclickAgent.onEventEnd " + eventId);
    }
}

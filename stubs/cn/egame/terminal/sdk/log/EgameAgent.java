// 替身(stand-in): eGame 统计 SDK。记下收到的事件和生命周期调用。
package cn.egame.terminal.sdk.log;

import android.content.Context;

import standin.Calls;

import java.util.Map;

public class EgameAgent {

    public static void onEvent(Context context, String event) {
        Calls.log.add("EgameAgent.onEvent " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> values) {
        Calls.log.add("EgameAgent.onEvent " + event + " " + values);
    }

    public static void onResume(Context context) {
        Calls.log.add("EgameAgent.onResume");
    }

    public static void onPause(Context context) {
        Calls.log.add("EgameAgent.onPause");
    }
}

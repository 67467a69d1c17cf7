// 替身(stand-in): 友盟游戏统计的关卡事件。记下收到的事件。
package com.umeng.analytics.game;

import standin.Calls;

/**
 * Only logs; Umeng's agent reports level events.
 */
public class UMGameAgent {

    public static void startLevel(String level) {
        Calls.log.add("UMGameAgent.startLevel " + level);
    }

    public static void finishLevel(String level) {
        Calls.log.add("UMGameAgent.finishLevel " + level);
    }

    public static void failLevel(String level) {
        Calls.log.add("UMGameAgent.failLevel " + level);
    }
}

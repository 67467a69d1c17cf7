// 替身(stand-in): 原生引擎的 JNI 桥。真实的 g 由引擎的 native 库实现; 这里记下游戏发给引擎的内容。
package com.welsatec.util;

import standin.Calls;

public class g {

    public static void OnConsole(String key, String value) {
        Calls.log.add("g.OnConsole " + key + "=" + value);
    }

    public static void OnInputText(String text, int length) {
        Calls.log.add("g.OnInputText " + text.substring(0, length));
    }

    // 道具购买结果
    public static void OnIapResult(int iap, boolean success) {
        Calls.log.add("g.OnIapResult " + iap + " " + success);
    }
}

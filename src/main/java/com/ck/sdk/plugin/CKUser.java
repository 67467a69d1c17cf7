/*
 * Lazily created singleton that turns player-flow calls into CkEventTool events, each written
 * synchronously to the SDK database.
 */
package com.ck.sdk.plugin;

import com.ck.sdk.database.CkEventTool;

// 玩家流程事件: 商店, 主界面, 结算, 关卡
public class CKUser {
    private static CKUser instance;

    public static CKUser getInstance() {
        if (instance == null) {
            instance = new CKUser();
        }
        return instance;
    }

    /**
     * Entering or leaving a screen carries no parameter, so param is stored as null.
     */
    public void toStore() {
        CkEventTool.setEvent("toStore", null);
    }

    public void exitStore() {
        CkEventTool.setEvent("exitStore", null);
    }

    public void toMainView() {
        CkEventTool.setEvent("toMainView", null);
    }

    public void exitMainView() {
        CkEventTool.setEvent("exitMainView", null);
    }

    public void toSettlement() {
        CkEventTool.setEvent("toSettlement", null);
    }

    public void exitSettlement() {
        CkEventTool.setEvent("exitSettlement", null);
    }

    /**
     * The level name is kept as the param, e.g. toLevel("3") stores toLevel with param 3.
     */
    public void toLevel(String level) {
        CkEventTool.setEvent("toLevel", level);
    }

    public void exitLevel(String level, boolean win) {
        // The outcome is stored as one of two event names, not as a flag, e.g. exitLevel("3",
        // false) stores levelFail with param 3.
        CkEventTool.setEvent(win ? "levelWin" : "levelFail", level);
    }
}

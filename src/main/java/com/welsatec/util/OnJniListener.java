/*
 * Implemented by WelsatecGame, which GameActivity registers through JniProxy.Init.
 */
package com.welsatec.util;

// 引擎(native)对Java层的请求
public interface OnJniListener {
    void onEventRecord(String eventName);

    void onEventRecordBegin(String eventName);

    void onEventRecordEnd(String eventName);

    void onEventRecord(String eventName, String param);

    /**
     * Its boolean goes back to the engine; the tests expect request 7 to report whether a network
     * is active.
     */
    boolean onGameRequest(int seRequest);

    void onInterstitialAd();

    void onStartIap(int iap);

    void onSubmitAchievement(String achievementID, float percentComplete);

    void onSubmitLeaderBoard(String leadBoardID, int score);
}

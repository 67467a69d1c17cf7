package com.ck.sdk;

// 渠道需要的 Activity 生命周期回调, 默认不处理
public class ActivityCallbackAdapter {
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

/*
 * Static registry filled by GameActivity.onCreate; RateGame uses sActivity, so Init must run
 * first.
 */
package com.welsatec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

// 引擎(native)通过这里取得游戏的 Activity 和请求处理者
public class JniProxy {
    static Activity sActivity;
    static OnJniListener sListener;

    public static void Init(Activity activity, OnJniListener listener) {
        sActivity = activity;
        sListener = listener;
    }

    // 打开应用市场的评分页面
    public static void RateGame() {
        Uri uri = Uri.parse("market://details?id=" + sActivity.getPackageName());
        sActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}

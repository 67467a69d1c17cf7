/*
 * Keeps one shared entry point between the game and its payment channel. init reads
 * ck_sdk.properties from the assets into SDKParams, starts a background fetch of CKServerUrl plus
 * /personalCfg, and picks the eGame adapter when CKChannel is CTCC_EGAME, otherwise the 4399
 * adapter. pay, parseOrderInfo, exitGame and moreGame are then forwarded to that adapter.
 * Lifecycle calls go to the callback from setActivityCallback, and results go to the listener from
 * setSDKListener. init must run before anything that reads mParams or mAdapter, and the listener
 * and callback must be set before their calls arrive, since none of these fields is checked for
 * null.
 */
package com.ck.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.interfaces.CKSDKListener;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Properties;

public class CKSDK {
    public static final int CODE_PAY_SUCCESS = 10;
    public static final int CODE_PAY_FAIL = 11;
    private static final String TAG = "CKSDK";
    private static CKSDK instance;
    private Activity mContext;
    private SDKParams mParams;
    private CKSDKListener mListener;
    private ActivityCallbackAdapter mActivityCallback;
    private CKSDKAdapter mAdapter;
    /**
     * Written by the fetch thread and read from other threads, hence volatile; it is null until a
     * fetch succeeds, and null again after release.
     */
    private volatile JSONObject mPersonalCfg;
    /**
     * Identifies the only fetch whose result may be kept; a fetch running on any other thread
     * drops its result.
     */
    private volatile Thread mCfgThread;

    private CKSDK() {
    }

    public static CKSDK getInstance() {
        if (instance == null) {
            instance = new CKSDK();
        }
        return instance;
    }

    public void init(Activity context) {
        mContext = context;
        Properties properties = new Properties();
        // A missing or unreadable file is only logged and leaves properties empty, so every
        // getString returns null; isEgamePlatform is then false and the 4399 adapter is picked.
        try (Reader reader = new InputStreamReader(context.getAssets().open("ck_sdk.properties"), "UTF-8")) {
            properties.load(reader);
        } catch (Exception e) {
            LogUtil.i(TAG, "读取配置失败 " + e);
        }
        mParams = new SDKParams(properties);
        loadPersonalCfg(mParams.getString("CKServerUrl") + "/personalCfg");
        if (isEgamePlatform()) {
            mAdapter = EGameSDK.getInstance();
            EGameSDK.getInstance().initSDK(context);
        } else {
            mAdapter = M4399SDK.getInstance();
            M4399SDK.getInstance().initSDK(context, mParams);
        }
    }

    // 后台向CK服务器请求游戏个性化配置
    private void loadPersonalCfg(final String url) {
        // Cleared first so that callers never see the previous init's config while the new fetch
        // is still running.
        mPersonalCfg = null;
        mCfgThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject cfg = new JSONObject(new RequestBean(url, null).send());
                    // 重新初始化后, 旧的请求结果不再使用
                    if (Thread.currentThread() == mCfgThread) {
                        mPersonalCfg = cfg;
                    }
                } catch (Exception e) {
                    LogUtil.i(TAG, "获取个性化配置失败 " + e);
                }
            }
        });
        mCfgThread.start();
    }

    public JSONObject getGamePersonalCfg() {
        return mPersonalCfg;
    }

    public boolean isEgamePlatform() {
        return "CTCC_EGAME".equals(mParams.getString("CKChannel"));
    }

    public SDKParams getSDKParams() {
        return mParams;
    }

    public Activity getContext() {
        return mContext;
    }

    public void setSDKListener(CKSDKListener listener) {
        mListener = listener;
    }

    public void onInitResult(InitResult result) {
        mListener.onInitResult(result);
    }

    public void onResult(int code, String msg) {
        mListener.onResult(code, msg);
    }

    public void runOnMainThread(Runnable runnable) {
        // Posts rather than runs, so the runnable executes later on the main thread even when this
        // is called from that thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        mActivityCallback = callback;
    }

    public void onResume() {
        mActivityCallback.onResume();
    }

    public void onPause() {
        mActivityCallback.onPause();
    }

    public void onDestroy() {
        mActivityCallback.onDestroy();
    }

    public void pay(PayParams params) {
        mAdapter.pay(params);
    }

    // 联网支付: 服务器返回的订单交给当前渠道
    public void parseOrderInfo(RequestBean request, HashMap<String, String> result) {
        mAdapter.parseOrderInfo(request, result);
    }

    public void exitGame(ExitIAPListener listener) {
        mAdapter.exitGame(listener);
    }

    public void moreGame() {
        mAdapter.moreGame();
    }

    // 释放: 不再使用初始化时请求的配置
    public void release() {
        // Nulling the thread makes a fetch still in flight fail its identity check and discard its
        // result.
        mCfgThread = null;
        mPersonalCfg = null;
    }
}

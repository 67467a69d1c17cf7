/*
 * Bridges the native game to Android and the CK SDK. Through OnJniListener it receives request
 * codes, analytics events and purchase starts, and it routes them to CKSDK, CKUser, Umeng
 * analytics, dialogs and the vibrator. OnCreate must run first, since it creates the
 * SmsIAPListener that becomes the CK SDK listener and also handles onStartIap. Values flow back to
 * the game through g: the server's personal configuration at game start and text typed into the
 * input dialog. Most callbacks post their work to the UI thread with runOnUiThread.
 */
package com.welsatec.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.UniR;
import com.welsatec.isp.SmsIAPListener;
import com.welsatec.spaceracing2ck.GameActivity;
import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;
import com.welsatec.util.g;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WelsatecGame implements OnJniListener, DialogInterface.OnClickListener
{
    /**
     * Request codes handled by onGameRequest. A code with no case there, such as SE_LEADERBOARD or
     * the pause, resume, win and lose codes, is ignored and still returns true.
     */
    private final static int SE_EXIT = 0;           // 退出游戏
    private final static int SE_RATE = 1;           // 给游戏评分
    private final static int SE_MOREGAME = 2;       // 更多的游戏
    private final static int SE_CHARGE = 3;         // 兑换码
    private final static int SE_UPDATE_USERNAME = 4;// 更新用户名
    private final static int SE_VIBRATOR = 5;       // 震动
    private final static int SE_LEADERBOARD = 6;    // 记分排行榜
    private final static int SE_NET_AVAILABLE = 7;  // 网络可用
    private final static int SE_GAME_START = 10;    // 游戏开始
    private final static int SE_GAME_PAUSE = 11;    // 游戏暂停
    private final static int SE_GAME_RESUME = 12;   // 游戏继续
    private final static int SE_GAME_WIN = 13;      // 游戏胜利
    private final static int SE_GAME_LOSE = 14;     // 游戏失败

    private final static int SE_GRAPHICS_LEVEL_0 = 50;  // 高画质
    private final static int SE_GRAPHICS_LEVEL_1 = 51;  // 中画质
    private final static int SE_GRAPHICS_LEVEL_2 = 52;  // 低画质

    private static String TAG = "SpaceRacin2g";

    /**
     * Must be a GameActivity for the graphics-level requests, which cast it.
     */
    private Activity mActivity;
    private SmsIAPListener mSmsListener;
    /**
     * Set through SetVibrator. SE_VIBRATOR calls it directly, so SetVibrator must run before that
     * request arrives.
     */
    private Vibrator mVibrator;

    public WelsatecGame(Activity act) {
        mActivity = act;
    }

    // 将服务器下发的游戏个性化配置传给游戏
    private void GameStart() {
        // b2018 is always sent as false, before the server config is read and whatever it holds.
        g.OnConsole("b2018", "false");
        try {
            // A key missing from the config makes getString throw, and the exception is swallowed.
            // Keys sent before the missing one keep their values, and the rest are skipped. With a
            // null config, only b2018 and possibly ckct are sent.
            JSONObject json = CKSDK.getInstance().getGamePersonalCfg();
            if (json != null) {
                g.OnConsole("duandai", json.getString("duandai"));
                g.OnConsole("bigbtn", json.getString("bigbtn"));
                g.OnConsole("smallfont", json.getString("smallfont"));
                g.OnConsole("bcanpop", json.getString("bcanpop"));
                g.OnConsole("b_hand_freeget", json.getString("b_hand_freeget"));
                g.OnConsole("buy2sure2rush", json.getString("buy2sure2rush"));
                g.OnConsole("ship_5", json.getString("ship_5"));
                g.OnConsole("ship_4", json.getString("ship_4"));
                g.OnConsole("ship_6", json.getString("ship_6"));
                g.OnConsole("ship_3", json.getString("ship_3"));
                g.OnConsole("level_order", json.getString("level_order"));
                g.OnConsole("hidespin", json.getString("hidespin"));
                g.OnConsole("close_cancel", json.getString("close_cancel"));
            }
        }
        catch (JSONException e) {
        }
        // Sent with an empty value on the Egame platform, whether or not the config loaded.
        if (CKSDK.getInstance().isEgamePlatform()) {
            g.OnConsole("ckct", "");
        }
    }

    public void ExitGame() {
        // The SDK chooses the outcome. showExit asks the player in a confirm dialog, onFinish
        // exits at once, and onCancle keeps the game running. Both exit paths release CKSDK before
        // finishing the activity and ending the process.
        CKSDK.getInstance().exitGame(new ExitIAPListener() {
            @Override
            public void onCancle() {
            }

            @Override
            public void showExit() { 
                new AlertDialog.Builder(mActivity)
                .setMessage("退出游戏")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {                    
                    public void onClick(DialogInterface di, int i) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface di, int i) {                                     
                        CKSDK.getInstance().release();
                        mActivity.finish();
                        System.exit(0);
                    }
                }).create().show();
            }

            @Override
            public void onFinish() {
                CKSDK.getInstance().release();
                mActivity.finish();
                System.exit(0);
            }

        });
    }

    public boolean IsNetworkAvailable(Context context) {
        // Returns true only when an active network exists, is connected and is in the CONNECTED
        // state. A missing ConnectivityManager or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (cm == null) {  
        } else {  
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                if (ni.isConnected()) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {                         
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void OnCreate(Bundle b)
    {
        // The listener is registered before init is called. onStartIap also uses mSmsListener, so
        // it needs OnCreate to have run.
        mSmsListener = new SmsIAPListener(mActivity);
        CKSDK.getInstance().setSDKListener(mSmsListener);
        CKSDK.getInstance().init(mActivity);
    }

    public void OpenURL(String url)
    {
        // Opens the URL in whatever app handles ACTION_VIEW. If no app can handle it,
        // startActivity throws.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(it);
    }

    public void SetVibrator(Vibrator v)
    {
        mVibrator = v;
    }
    
    /**
     * title is a string resource id, not text. Both buttons are routed to this class's onClick,
     * which acts only on the positive one.
     */
    public void ShowInputDialog(final int title) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                View view = inflater.inflate(UniR.getLayoutId("input_view"), null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(title);
                builder.setIcon(UniR.getDrawableId("ic_launcher"));
                builder.setView(view);
                builder.setPositiveButton(UniR.getStringId("confirm"), WelsatecGame.this);
                builder.setNegativeButton(UniR.getStringId("cancel"), WelsatecGame.this);
                builder.create().show();
            }
        });
    }

    // 在主线程中显示Toast文本
    void ShowToastText(final int resId) {
        // Both overloads post to the UI thread, so a toast can be requested from any thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 在主线程中显示Toast文本
    void ShowToastText(final String text) {
        mActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same handler serves the gift-code and rename dialogs and does not tell them apart.
        // Empty input is dropped, and non-empty text is sent with its length, so "abc" goes as
        // ("abc", 3).
        if (which == AlertDialog.BUTTON_POSITIVE) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            EditText editText = alertDialog.findViewById(UniR.getViewID("editText_prompt"));
            String strInput = editText.getText().toString();
            if (strInput.length() > 0) {
                g.OnInputText(strInput, strInput.length());
            }
        }
    }

    @Override
    public void onEventRecord(final String eventName) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Six navigation event names go to CKUser; any other name is sent to Umeng as a
                // plain event.
                if(eventName.equals("entershop")){
                    CKUser.getInstance().toStore();
                }else if(eventName.equals("leaveshop")){
                    CKUser.getInstance().exitStore();
                }else if(eventName.equals("toMainView")){
                    CKUser.getInstance().toMainView();
                }else if(eventName.equals("exitMainView")){
                    CKUser.getInstance().exitMainView();
                }else if(eventName.equals("toSettlement")){
                    CKUser.getInstance().toSettlement();
                }else if(eventName.equals("exitSettlement")){
                    CKUser.getInstance().exitSettlement();
                }else{
                    MobclickAgent.onEvent(mActivity, eventName);
                }
            }
        });

    }

    @Override
    public void onEventRecordBegin(final String eventName) {
        // Posted to the UI thread, like the other event callbacks.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                MobclickAgent.onEventBegin(mActivity, eventName);
            }
        });

    }

    @Override
    public void onEventRecordEnd(final String eventName) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                MobclickAgent.onEventEnd(mActivity, eventName);
            }
        });
    }

    @Override
    public void onEventRecord(final String eventName, final String param) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Level events go to Umeng's level tracking and to CKUser, where finishLevel
                // passes true and failLevel passes false to exitLevel. Any other name becomes a
                // Umeng event with one parameter.
                if(eventName.equals("startLevel")){
                    UMGameAgent.startLevel(param);
                    CKUser.getInstance().toLevel(param);
                }else if(eventName.equals("finishLevel")){
                    UMGameAgent.finishLevel(param);
                    CKUser.getInstance().exitLevel(param,true);
                }else if(eventName.equals("failLevel")){
                    UMGameAgent.failLevel(param);
                    CKUser.getInstance().exitLevel(param,false);
                }else{
                    MobclickAgent.onEvent(mActivity, eventName, param);
                }
            }
        });
    }

    @Override
    public boolean onGameRequest(int seRequest) {
        // Only SE_NET_AVAILABLE returns a real answer; every other code, known or not, returns
        // true.
        switch (seRequest)
        {
            case SE_NET_AVAILABLE:
                return IsNetworkAvailable(mActivity);
            case SE_EXIT:
                // ExitGame may build a dialog, so it runs on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ExitGame();
                    }
                });
                break;
            case SE_RATE:
                JniProxy.RateGame();
                break;
            case SE_MOREGAME:
                CKSDK.getInstance().moreGame();
                break;
            case SE_GAME_START:
                GameStart();
                break;
            case SE_CHARGE:
                ShowInputDialog(UniR.getStringId("gift"));
                break;
            case SE_UPDATE_USERNAME:
                ShowInputDialog(UniR.getStringId("rename"));// 更新用户名
                break;
            case SE_VIBRATOR:
                // Vibrates for 200 ms.
                mVibrator.vibrate(200);
                break;
            
            // The three levels pass 10, 8 and 6 as the first SetGraphics argument, with 10 as the
            // second each time.
            case SE_GRAPHICS_LEVEL_0:
                ((GameActivity)mActivity).SetGraphics(10, 10);
                break;
            case SE_GRAPHICS_LEVEL_1:
                ((GameActivity)mActivity).SetGraphics(8, 10);
                Log.d(TAG, "***********************************SE_GRAPHICS_LEVEL_1");
                break;
            case SE_GRAPHICS_LEVEL_2:
                ((GameActivity)mActivity).SetGraphics(6, 10);
                Log.d(TAG, "***********************************SE_GRAPHICS_LEVEL_2");
                break;
        }
        return true;
    }

    @Override
    public void onInterstitialAd() {
    }

    @Override
    public void onStartIap(final int iap) {
        // Starts the purchase for the given iap number on the UI thread, through the listener
        // created in OnCreate.
        mActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                mSmsListener.StartIap(mActivity, iap);
            }
        });
    }

    @Override
    public void onSubmitAchievement(String achievementID, float percentComplete) {
    }

    @Override
    public void onSubmitLeaderBoard(String leadBoardID, int score) {
    }
}

/*
 * Hosts the game. onCreate shows a bare SurfaceView, creates WelsatecGame with the vibrator
 * service, and gives the activity and the game to JniProxy so native code can reach them. Resume,
 * pause and destroy are forwarded to CKSDK after the framework's own handling, which needs CKSDK's
 * activity callback to be set by then.
 */
package com.welsatec.spaceracing2ck;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.ck.sdk.CKSDK;
import com.welsatec.game.WelsatecGame;
import com.welsatec.util.JniProxy;

// 游戏入口: 显示引擎的画面并把 WelsatecGame 交给引擎
public class GameActivity extends Activity {
    /**
     * Package-private; the test reads it after setup.
     */
    WelsatecGame mGame;
    private SurfaceView mSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
        mGame = new WelsatecGame(this);
        mGame.SetVibrator((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
        mGame.OnCreate(savedInstanceState);
        JniProxy.Init(this, mGame);
    }

    // 画质: 画面按视图尺寸的 n/d 渲染 (引擎线程调用, 在主线程设置)
    public void SetGraphics(final int n, final int d) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Integer arithmetic truncates, e.g. a 1080x1920 view with n=8 and d=10 gives
                // 864x1536. d must not be 0, and the view's width and height are 0 until it has
                // been laid out.
                mSurfaceView.getHolder().setFixedSize(mSurfaceView.getWidth() * n / d, mSurfaceView.getHeight() * n / d);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CKSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CKSDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CKSDK.getInstance().onDestroy();
    }
}

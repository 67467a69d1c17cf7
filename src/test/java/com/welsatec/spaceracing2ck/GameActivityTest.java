/*
 * Runs GameActivity under Robolectric and checks the game through several records: the channel
 * calls kept in Calls.log, the toasts, dialogs and intents Robolectric records, and the ck_event
 * table. A local CK server, started once on port 8099, answers personal-config and order requests.
 * Each test starts with launch, which can add one asset file that takes precedence over the
 * packaged one. The test then drives the game through its OnJniListener methods and runs the main
 * looper wherever work is posted or done on other threads.
 */
package com.welsatec.spaceracing2ck;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.*;
import android.widget.EditText;

import cn.egame.terminal.paysdk.EgamePay;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.UniR;
import com.ck.server.CkServer;
import com.welsatec.game.WelsatecGame;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.zip.*;

import standin.Calls;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Selects the 4399 channel; without CKServerUrl the config URL becomes null/personalCfg, which
     * fails to parse, so the failure is only logged.
     */
    private static final String SETTINGS_4399 = "CKChannel=M4399\n4399AppKey=k4399\nAppName=game\n";
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private WelsatecGame game;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for all tests; the online purchase test points CKServerUrl at this port.
        CkServer.start(8099, Paths.get("stubs/personal_cfg.json"));
    }

    // 启动游戏; asset: 替换 assets 中的一个文件 (文件名, 内容)
    private void launch(String... asset) throws Exception {
        // Cleared first so that each test sees only the calls made from its own launch onward.
        Calls.log.clear();
        controller = Robolectric.buildActivity(GameActivity.class);
        // The replacement asset is wrapped in a temporary apk, because asset paths are added as
        // archives; with no argument the archive is empty and the packaged assets apply unchanged.
        File apk = File.createTempFile("assets", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            if (asset.length > 0) {
                zip.putNextEntry(new ZipEntry("assets/" + asset[0]));
                zip.write(asset[1].getBytes("UTF-8"));
            }
        }
        // Added before setup, which runs onCreate and onResume, so the activity reads the
        // replacement from its first start.
        controller.get().getAssets().addAssetPath(apk.getPath());
        activity = controller.setup().get();
        game = activity.mGame;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 500 times, 20 ms apart (about 10 s), running posted main-thread work between
        // checks, and then fails if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog click(int button) {
        // Clicks a button on the most recently shown dialog, then runs the main looper so that
        // work posted by the click finishes before returning.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String events() {
        try (SQLiteDatabase db = activity.openOrCreateDatabase("ck_sdk.db", 0, null)) {
            // Joins every stored event as event plus space plus param, separated by commas; a null
            // param leaves a trailing space, e.g. toStore ,toLevel 3. An empty table gives null.
            return DatabaseUtils.stringForQuery(db, "SELECT group_concat(event || ' ' || ifnull(param, '')) FROM ck_event", null);
        }
    }

    private static boolean initReached() {
        // Initialisation success shows only through SmsIAPListener's log line, which is printed
        // for a successful InitResult.
        return ShadowLog.getLogsForTag("SmsIAPListener").stream().anyMatch(l -> l.msg.equals("初始化完成 true"));
    }

    @Test
    public void eGameStartsAndFollowsTheLifecycle() throws Exception {
        launch();
        controller.pause();
        // Setup leaves the activity resumed, so the log holds init and the resume call, and pause
        // then adds one more call.
        assertEquals(asList("EgamePay.init", "EgameAgent.onResume", "EgameAgent.onPause"), Calls.log);
        assertTrue(initReached());
    }

    @Test
    public void m4399StartsGrantsPurchasesExitsByDialogAndIsDestroyed() throws Exception {
        launch("ck_sdk.properties", SETTINGS_4399);
        // The 4399 adapter builds its config from 4399AppKey and AppName before initialising.
        assertEquals(asList("OperateCenterConfig k4399 game", "SingleOperateCenter.init"), Calls.log);
        assertTrue(initReached());
        Calls.log.clear();
        game.onGameRequest(10);
        game.onStartIap(2);
        // On this channel, buying item 2 is expected to succeed at once, right after the b2018
        // console line from request 10.
        assertEquals(asList("g.OnConsole b2018=false", "g.OnIapResult 2 true"), Calls.log);
        game.onGameRequest(0);
        // Request 0 opens the exit dialog; its negative button must close the dialog without
        // finishing the activity.
        AlertDialog dialog = click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("退出游戏", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing() || activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(Calls.log.contains("SingleOperateCenter.destroy"));
    }

    @Test
    public void failedChannelInitIsReported() throws Exception {
        // Makes EgamePay.init throw; it is reset in finally so later tests in the same JVM
        // initialise normally.
        EgamePay.initError = new IllegalStateException("no egame config");
        try {
            launch();
        } finally {
            EgamePay.initError = null;
        }
        assertEquals("no egame config", ShadowToast.getTextOfLatestToast());
        assertFalse(initReached());
    }

    @Test
    public void gameStartSendsServerConfigThenCkct() throws Exception {
        launch();
        // Waits for the background fetch so that request 10 also sends the lines taken from the
        // server config.
        waitFor(() -> CKSDK.getInstance().getGamePersonalCfg() != null);
        Calls.log.clear();
        game.onGameRequest(10);
        // Expects 15 console lines: b2018 first, a level_order line from the server config, and
        // ckct last, here with an empty value.
        assertEquals(15, Calls.log.size());
        assertEquals("g.OnConsole b2018=false", Calls.log.get(0));
        assertTrue(Calls.log.contains("g.OnConsole level_order=1,2,3,4,5"));
        assertEquals("g.OnConsole ckct=", Calls.log.get(14));
    }

    @Test
    public void eGameSinglePurchase() throws Exception {
        launch();
        // An answer covers only the next pay, after which the default is failure again; so item 2
        // is cancelled and item 3 fails.
        EgamePay.answerNextPay(EgamePay.PAY_SUCCESS);
        game.onStartIap(1);
        assertEquals("TOOL2", EgamePay.lastPay.get("toolsAlias"));
        EgamePay.answerNextPay(EgamePay.PAY_CANCEL);
        // Pays from a separate thread as native code would, then runs the main looper so results
        // posted there reach g.OnIapResult.
        Thread engine = new Thread(() -> { game.onStartIap(2); game.onStartIap(3); });
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Calls.log.containsAll(asList("g.OnIapResult 1 true", "g.OnIapResult 2 false", "g.OnIapResult 3 false")));
        // setPayStart stored pay SDK 101, product 1 and type 1 for the first purchase.
        assertTrue(events().startsWith("payStart 101,1,1"));
    }

    @Test
    public void itemWithoutPayCodeFails() throws Exception {
        // An empty goods file leaves item 1 without pay-code data, so the purchase must fail with
        // that toast.
        launch("ck_pay_goods.xml", "<goods/>");
        game.onStartIap(1);
        assertTrue(Calls.log.contains("g.OnIapResult 1 false"));
        assertEquals("该商品没有计费点配置数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eGameOnlinePurchasePaysTheServerOrder() throws Exception {
        launch("ck_sdk.properties", "CKChannel=CTCC_EGAME\nGameType=1\nCKServerUrl=http://127.0.0.1:8099");
        game.onStartIap(1);
        // EgamePay answers failure by default, so the flow ends with a failed result; waitFor
        // covers the background order request.
        waitFor(() -> Calls.log.contains("g.OnIapResult 1 false"));
        assertTrue(EgamePay.lastPay.get("cpParams").matches("CK\\d+"));
        // The price of 400 fen reaches EgamePay as 4 yuan, together with the server order number
        // and the item name.
        assertEquals("4", EgamePay.lastPay.get("toolsPrice"));
        assertEquals("金币礼包", EgamePay.lastPay.get("toolsName"));
    }

    @Test
    public void exitAndMoreGameUseEGamePages() throws Exception {
        launch();
        game.onGameRequest(0);
        game.onGameRequest(2);
        // waitFor lets these calls arrive through posted main-thread work.
        waitFor(() -> Calls.log.containsAll(asList("EgamePay.exit", "EgamePay.moreGame")));
    }

    @Test
    public void rateAndOpenUrlStartViewIntents() throws Exception {
        launch();
        // Request 1 is expected to start the store intent built like the one in JniProxy.RateGame.
        game.onGameRequest(1);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.welsatec.spaceracing2ck", rate.getDataString());
        game.OpenURL("http://example.com/");
        assertEquals("http://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void inputDialogsHandOnlyTypedTextToTheEngine() throws Exception {
        launch();
        Calls.log.clear();
        String[] titles = {"兑换码", "修改名字"};
        for (int i = 0; i < 2; i++) {
            game.onGameRequest(3 + i);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(titles[i], shadowOf(dialog).getTitle());
            ((EditText) dialog.findViewById(UniR.getViewID("editText_prompt"))).setText(i == 0 ? "CODE8" : "");
            click(AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals(asList("g.OnInputText CODE8"), Calls.log);
    }

    @Test
    public void vibrateAndNetworkCheck() throws Exception {
        launch();
        game.onGameRequest(5);
        // Request 5 is expected to vibrate for 200 ms.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(game.onGameRequest(7));
        // Once there is no active network, request 7 must report false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(game.onGameRequest(7));
    }

    // 记下画面的固定尺寸
    @Implements(SurfaceView.class)
    public static class SizedSurfaceView extends ShadowSurfaceView {
        /**
         * Static, so the test can read the size whichever holder instance received.
         */
        static String fixedSize;

        @Implementation
        protected SurfaceHolder getHolder() {
            // Returns a new holder on each call; only setFixedSize is recorded.
            return new FakeSurfaceHolder() {
                @Override
                public void setFixedSize(int width, int height) {
                    fixedSize = width + "x" + height;
                }
            };
        }
    }

    /**
     * Request 51 must set the surface to 8/10 of the laid-out view, e.g. 480x800 gives 384x640;
     * the last check makes sure the view had a real size.
     */
    @Test
    @Config(shadows = SizedSurfaceView.class)
    public void graphicsLevelScalesTheSurface() throws Exception {
        launch();
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        game.onGameRequest(51);
        assertEquals(view.getWidth() * 8 / 10 + "x" + view.getHeight() * 8 / 10, SizedSurfaceView.fixedSize);
        assertTrue(view.getWidth() > 0);
    }

    @Test
    public void playerFlowEventsAreStored() throws Exception {
        launch();
        // Engine names map to stored SDK events, e.g. entershop becomes toStore and finishLevel
        // becomes levelWin; share is not stored and goes only to analytics.
        game.onEventRecord("entershop");
        game.onEventRecord("toSettlement");
        game.onEventRecord("startLevel", "3");
        game.onEventRecord("failLevel", "3");
        game.onEventRecord("finishLevel", "3");
        game.onEventRecord("share");
        assertEquals("toStore ,toSettlement ,toLevel 3,levelFail 3,levelWin 3", events());
        // Level events also go to UMGameAgent, and share goes to MobclickAgent.
        assertTrue(Calls.log.containsAll(asList("UMGameAgent.startLevel 3", "UMGameAgent.failLevel 3",
                "UMGameAgent.finishLevel 3", "MobclickAgent.onEvent share")));
    }
}

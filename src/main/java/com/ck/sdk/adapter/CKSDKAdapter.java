/*
 * Base class for each payment channel. Subclasses must implement pay and may override the order,
 * more-game and exit hooks; by default these do nothing or show the game's own exit dialog. The
 * protected helpers turn payment outcomes into CKSDK.onResult calls with CODE_PAY_SUCCESS or
 * CODE_PAY_FAIL.
 */
package com.ck.sdk.adapter;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.interfaces.ExitIAPListener;

import java.util.HashMap;

// 支付渠道适配
public abstract class CKSDKAdapter {

    public abstract void pay(PayParams params);

    // 联网支付: CK服务器返回订单后调用
    public void parseOrderInfo(RequestBean chargeChannel, HashMap<String, String> result) {
    }

    // 没有更多游戏页面的渠道不处理
    public void moreGame() {
    }

    // 没有退出界面的渠道显示游戏自己的退出框
    public void exitGame(ExitIAPListener exitIAPListener) {
        exitIAPListener.showExit();
    }

    protected void onPaySuccess(PayParams params) {
        CKSDK.getInstance().onResult(CKSDK.CODE_PAY_SUCCESS, "购买成功 " + params.getProductName());
    }

    protected void onCKPayFail(PayParams params, String code, String msg) {
        // The channel code is folded into the message text, e.g. product 金币礼包 with code -1 gives
        // 购买失败 金币礼包 (-1); the listener's code argument is still CODE_PAY_FAIL.
        onPayFail("购买失败 " + params.getProductName() + " (" + code + ")");
    }

    protected void onPayFail(String msg) {
        CKSDK.getInstance().onResult(CKSDK.CODE_PAY_FAIL, msg);
    }
}

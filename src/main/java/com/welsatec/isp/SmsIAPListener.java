/*
 * Connects the engine's item purchases to CKSDK and reports the outcomes back. StartIap records
 * the item index and asks CKSDK to pay for it. onResult passes success or failure for that
 * recorded index to g.OnIapResult and shows the message as a toast. Only one purchase is tracked
 * at a time, because mIap holds the index of the last purchase started.
 */
package com.welsatec.isp;

import android.app.Activity;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.InitResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.interfaces.CKSDKListener;
import com.ck.sdk.utils.LogUtil;
import com.welsatec.util.g;

// 游戏道具购买, 结果交给引擎
public class SmsIAPListener implements CKSDKListener {
    private static final String TAG = "SmsIAPListener";
    // 道具序号即商品ID: 名称, 价格(分)
    private static final String[] IAP_NAMES = {"新手礼包", "金币礼包", "能量礼包", "解锁全部飞船"};
    /**
     * Parallel to IAP_NAMES, e.g. index 1 is 金币礼包 at 400 fen. An index outside 0..3 throws
     * ArrayIndexOutOfBoundsException before pay is called.
     */
    private static final int[] IAP_PRICES = {100, 400, 600, 1000};
    private final Activity mActivity;
    private int mIap;

    public SmsIAPListener(Activity activity) {
        mActivity = activity;
    }

    public void StartIap(Activity activity, int iap) {
        mIap = iap;
        PayParams params = new PayParams();
        params.setProductId(String.valueOf(iap));
        params.setProductName(IAP_NAMES[iap]);
        params.setPrice(IAP_PRICES[iap]);
        CKSDK.getInstance().pay(params);
    }

    @Override
    public void onInitResult(InitResult result) {
        LogUtil.i(TAG, "初始化完成 " + result.success);
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == CKSDK.CODE_PAY_SUCCESS || code == CKSDK.CODE_PAY_FAIL) {
            // Other codes reach only the toast below.
            g.OnIapResult(mIap, code == CKSDK.CODE_PAY_SUCCESS);
        }
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}

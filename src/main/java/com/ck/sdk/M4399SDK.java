/*
 * Connects the CK SDK to the 4399 single-player operate center. initSDK reads the app key and name
 * from SDKParams and registers an onDestroy hook. It then builds the 4399 config and initialises
 * SingleOperateCenter with a recharge listener before reporting init success. pay reports success
 * for the given params at once, without calling the 4399 recharge. The listener turns a 4399
 * delivery notice into a success only when mParam holds a product id.
 */
package com.ck.sdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.LogUtil;

public class M4399SDK extends CKSDKAdapter {

    private PayParams mParam;
    private String sdkname = "4399";
    private static M4399SDK instance;
    private String m4399AppKey;
    private String AppName;
    SingleOperateCenter mOpeCenter;
    private Activity mContext;


    private M4399SDK(){

    }

    public static M4399SDK getInstance() {
        if (instance == null) {
            instance = new M4399SDK();
        }
        return instance;
    }

    private void parseSDKParams(SDKParams params) {
        m4399AppKey = params.getString("4399AppKey");
        AppName = params.getString("AppName");
    }

    public void initSDK(Activity context, SDKParams params) {
        parseSDKParams(params);
        // The destroy hook uses mOpeCenter, which init4399SDK assigns right after this
        // registration.
        CKSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            @Override
            public void onDestroy() {
                mOpeCenter.destroy();
            }
        });
        init4399SDK(context);
    }


    private void init4399SDK(Activity context) {
        this.mContext = context;
        mOpeCenter = SingleOperateCenter.getInstance();
        LogUtil.iT("m4399AppKey", m4399AppKey);
        LogUtil.iT("AppName", AppName);
        // 创建游戏SDK配置信息(调用build注册到OpeCenter)
        new OperateCenterConfig.Builder(context).setDebugEnabled(
                false) // 开启调试输出，以便于观察sdk接口运行信息,可能输出敏感信息,正式发版及发行渠道包时一定要false
                .setOrientation(CommonUtil.isLandscape(context) ? 0 : 1) // 设置账户中心等界面方向
                .setSupportExcess(false)
                .setGameKey(m4399AppKey)
                .setGameName(AppName).build();

        // A failed recharge calls onPayFail. A successful one reports nothing here and is handled
        // in notifyDeliverGoods.
        SingleOperateCenter.SingleRechargeListener singleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {
            @Override
            public void onRechargeFinished(boolean success, String msg) {
                // AndroidSDK充值结果（游戏逻辑）
                LogUtil.iT("M4399SDK","success "+success);
                LogUtil.iT("M4399SDK","msg "+msg);
                if(!success){
                    onPayFail("充值过程结束，跳到微信支付，然后取消支付回来触发的回调");
                }
            }

            // Synchronized, so overlapping delivery notices on this listener are handled one at a
            // time. Returns true only when delivery is due and mParam has a non-empty product id.
            // When delivery is refused it reports code 11 and returns false.
            @Override
            synchronized public boolean notifyDeliverGoods(boolean shouldDeliver, RechargeOrder o) {
                boolean isSuccess = false;
                // AndroidSDK充值发货（游戏逻辑：此处返回有充值后续处理操作是否成功，页面在此处理后显示相应提示）
                LogUtil.iT("M4399SDK","shouldDeliver "+shouldDeliver);
                if (shouldDeliver) {
                    if (mParam != null && !TextUtils.isEmpty(mParam.getProductId())) {
                        onPaySuccess(mParam);
                        isSuccess = true;
                    }
                } else {
                    CKSDK.getInstance().onResult(11, "充值失败");
                }
                return isSuccess;
            }
        };
        //在SDK初始化函数中单机模式的初始化设置调用
        mOpeCenter.init(context, singleRechargeListener);
        LogUtil.iT("4399", "初始化完成");
        // Sent without a condition once init returns.
        CKSDK.getInstance().onInitResult(new InitResult());
    }

    @Override
    public void pay(PayParams data) {
        onPaySuccess(data);
    }
}

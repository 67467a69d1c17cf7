/*
 * Adapts the CK SDK's init, pay, exit and more-games calls to the EgamePay SDK, and the integer
 * GameType parameter picks one of two payment paths. For type 1, pay first asks the server for an
 * order through GetOrderHttpAsyncTask, and parseOrderInfo then pays with the returned orderId. For
 * any other type, the product id is looked up in goods loaded from the CTCC_EGAME configuration,
 * and its pay code is sent as toolsAlias. Both paths end in payEGame, whose listener reports
 * success, failure or cancel back to CKSDK. mParams holds the current order between pay and those
 * callbacks, so initSDK must run before pay.
 */
package com.ck.sdk;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.files.XMLParserUtil;
import com.ck.sdk.utils.net.RequestParamUtil;

import java.util.HashMap;
import java.util.Map;

public class EGameSDK extends CKSDKAdapter {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static EGameSDK instance;
    private static String TAG = "EGameSDK";
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_ONLINE = 1;
    private HashMap<String, String> result;
    private Activity mContext;
    //游戏类型，单机，联网
    private int gameType;
    /**
     * The order from the latest pay call. parseOrderInfo and the pay listener both read it, so a
     * second pay before the first finishes replaces it.
     */
    private PayParams mParams;
    /**
     * Maps a product id to its goods attributes. It stays empty for online games, because
     * loadCKPayGoods is called only for other game types.
     */
    private HashMap<String,HashMap<String,String>> goodsHashMap = new HashMap<String, HashMap<String,String>>();
    private int ackType;
    String ONEACKTIMES = "andOneAckTimes";

    private EGameSDK() {
    }

    public static EGameSDK getInstance() {
        if (instance == null) {
            instance = new EGameSDK();
        }
        return instance;
    }

    public void initSDK(Activity context) {
        LogUtil.i(TAG, "EgameSDK init");
        mContext = context;
        // Must come before the goods check below, which depends on gameType.
        parseSDKParams();
        if(gameType != TYPE_ONLINE){
            loadCKPayGoods();
        }
        setActivityCallback();
        // If EgamePay.init throws, the failure is reported as code 2 with the exception message,
        // and onInitResult is not sent.
        try {
            EgamePay.init(mContext);
            CKSDK.getInstance().onInitResult(new InitResult(true));
        }catch (Exception e){
            CKSDK.getInstance().onResult(2, e.getMessage());
            e.printStackTrace();
        }
    }

    private void parseSDKParams() {
        gameType = CKSDK.getInstance().getSDKParams().getInt("GameType");
    }

    /**
     * 支付接口
     * @param params 获取支付计费点信息
     */
    @Override
    public void pay(PayParams params) {
        LogUtil.iT(TAG,"电信支付被调用");
        mParams = params;
        LogUtil.iT(TAG,"productId==="+params.getProductId());
        LogUtil.iT(TAG, "getPrice===" + params.getPrice());
        // Online games get an order from the server first. The 101 passed here matches the channel
        // id that payEGame sets.
        if(gameType == TYPE_ONLINE){
            RequestBean requestBean = RequestParamUtil
                    .getPayRequesBeanV1(null , params.getProductId(), 101, params.getExtension(), params.getPrice());
            new GetOrderHttpAsyncTask(mContext,requestBean).execute(requestBean);
       } else {
            payOffline();
        }
    }

    private void payOffline() {
        // A product missing from the loaded goods fails at once with CODE_PAY_FAIL, and EgamePay
        // is never called.
        HashMap<String, String> good = getGoodInfo(mParams.getProductId());
        if (good == null) {
            CKSDK.getInstance().onResult(CKSDK.CODE_PAY_FAIL, "该商品没有计费点配置数据");
        } else {
            String payCode = good.get(XMLParserUtil.PAYCODE);
            HashMap<String, String> payParams = new HashMap<>();
            payParams.put("toolsAlias", payCode);
            payEGame(payParams);
        }

    }

    @Override
    public void parseOrderInfo(RequestBean chargeChannel, HashMap<String, String> result) {
        String orderId = result.get("orderId");
        HashMap<String, String> payParams = new HashMap<>();
        // The price is divided by 100 under the noted fen convention, so a price of 600 yields 6.
        // cpParams carries the server orderId, and priority limits payment to sms.
        payParams.put("toolsPrice", mParams.getPrice() / 100 + "");// 约定单位为分
        payParams.put("cpParams", orderId);
        payParams.put("priority","sms");// 只使用话费支付
        payParams.put("toolsName",mParams.getProductName());
        payEGame(payParams);
    }

    private void payEGame(HashMap params) {
        // payUseChannel stays false while the payment runs. The failure and cancel callbacks set
        // it to true only around onCKPayFail.
        SPUtil.setBoolean(mContext, "payUseChannel", false);
        LogUtil.iT(TAG,"payEGame PAY_USE_CHANNEL  == " + SPUtil.getBoolean(CKSDK.getInstance().getContext(),"payUseChannel",false));
        mParams.setPaySdk(Integer.toString(101));
        // Records a pay-start event for channel 101. The product id must parse as a long, or this
        // throws before EgamePay.pay runs.
        CkEventTool.setPayStart("101", Long.parseLong(mParams.getProductId()),
                1);
        EgamePay.pay(mContext, params, new EgamePayListener() {

            @Override
            public void paySuccess(Map<String, String> data) {
                EgameAgent.onEvent(CKSDK.getInstance().getContext(), "支付成功");
                onPaySuccess(mParams);
                LogUtil.iT(TAG, "pay succ data " + data.toString());
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                HashMap<String, String> values = new HashMap<String, String>();
                values.put("errorInt", "" + errorInt);
                EgameAgent.onEvent(CKSDK.getInstance().getContext(), "errorInt", values);

                // The flag is true only while onCKPayFail runs, so code reached from that call
                // reads true; it is reset to false afterwards.
                SPUtil.setBoolean(mContext, "payUseChannel", true);
                onCKPayFail(mParams, errorInt + "", null);
                SPUtil.setBoolean(mContext, "payUseChannel", false);
            }

            @Override
            public void payCancel(Map<String, String> data) {
                for(String s:data.keySet()){
                    LogUtil.iT(TAG,"arg0 keys== "+s);
                }
                for(String v:data.values()){
                    LogUtil.iT(TAG,"arg0 value== "+v);
                }

                SPUtil.setBoolean(mContext, "payUseChannel", true);
                EgameAgent.onEvent(CKSDK.getInstance().getContext(), "支付被取消");
                // A cancel is reported as a failure, with the fixed code -100000 and the reason
                // payCancel.
                onCKPayFail(mParams, "-100000", "payCancel");
                SPUtil.setBoolean(mContext, "payUseChannel", false);
            }
        });
    }

    public void exitGame(ExitIAPListener exitIAPListener) {
        // EgamePay shows its own exit flow. Confirming finishes the activity and ends the process,
        // and cancelling does nothing.
        EgamePay.exit(mContext, new EgameExitListener() {

            @Override
            public void exit() {
                mContext.finish();
                System.exit(0);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void moreGame() {
        // EgamePay.moreGame is posted to the main thread through CKSDK.
        CKSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EgamePay.moreGame(mContext);
            }
        });
    }

    /**
     * Returns null for an unknown id, which payOffline turns into a pay failure.
     */
    private HashMap<String, String> getGoodInfo(String productID){
        if(goodsHashMap.containsKey(productID)){
            return goodsHashMap.get(productID);
        }else {
            return null;
        }
    }

    private void loadCKPayGoods() {
        goodsHashMap =  XMLParserUtil.loadCKPayGoods("CTCC_EGAME");
    }

    private void setActivityCallback(){
        // Forwards only the activity's resume and pause events to EgameAgent.
        CKSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            @Override
            public void onResume() {
                EgameAgent.onResume(mContext);
            }

            @Override
            public void onPause() {
                EgameAgent.onPause(mContext);
            }
        });

    }
}

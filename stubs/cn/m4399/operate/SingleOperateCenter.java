// 替身(stand-in): 4399 单机运营 SDK。不收费: 记下收到的调用, 保存充值回调。
package cn.m4399.operate;

import android.content.Context;

import cn.m4399.recharge.RechargeOrder;
import standin.Calls;

public class SingleOperateCenter {
    private static SingleOperateCenter instance;
    public SingleRechargeListener rechargeListener;

    public static SingleOperateCenter getInstance() {
        if (instance == null) {
            instance = new SingleOperateCenter();
        }
        return instance;
    }

    /**
     * Only stores the listener and logs, ignoring the context; the 4399 SDK's init starts its
     * service.
     */
    public void init(Context context, SingleRechargeListener listener) {
        rechargeListener = listener;
        Calls.log.add("SingleOperateCenter.init");
    }

    public void destroy() {
        Calls.log.add("SingleOperateCenter.destroy");
    }

    public interface SingleRechargeListener {
        void onRechargeFinished(boolean success, String msg);

        boolean notifyDeliverGoods(boolean shouldDeliver, RechargeOrder order);
    }
}

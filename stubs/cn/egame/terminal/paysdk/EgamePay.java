// 替身(stand-in): 电信爱游戏(eGame)支付 SDK。不收费: 记下收到的调用; 支付默认答复失败(未付费),
// 只有测试自己调用 answerNextPay 才答复成功或取消; 退出时不作答(相当于玩家未选择)。
package cn.egame.terminal.paysdk;

import android.app.Activity;

import standin.Calls;

import java.util.Map;

public class EgamePay {
    public static final int PAY_FAILED = 0;
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_CANCEL = 2;
    // 测试设置后 init 抛出它
    public static RuntimeException initError;
    public static Map<String, String> lastPay;
    private static int nextAnswer = PAY_FAILED;

    public static void init(Activity activity) {
        if (initError != null) {
            throw initError;
        }
        Calls.log.add("EgamePay.init");
    }

    public static void answerNextPay(int answer) {
        nextAnswer = answer;
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        lastPay = params;
        int answer = nextAnswer;
        nextAnswer = PAY_FAILED;
        if (answer == PAY_SUCCESS) {
            listener.paySuccess(params);
        } else if (answer == PAY_CANCEL) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, -1);
        }
    }

    public static void exit(Activity activity, EgameExitListener listener) {
        Calls.log.add("EgamePay.exit");
    }

    public static void moreGame(Activity activity) {
        Calls.log.add("EgamePay.moreGame");
    }
}

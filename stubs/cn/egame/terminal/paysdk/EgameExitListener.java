// 替身(stand-in): eGame 支付 SDK 的退出回调。
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
    void exit();

    void cancel();
}

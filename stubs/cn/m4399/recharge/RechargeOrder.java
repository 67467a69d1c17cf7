// 替身(stand-in): 4399 SDK 的充值订单。
package cn.m4399.recharge;

public class RechargeOrder {
}

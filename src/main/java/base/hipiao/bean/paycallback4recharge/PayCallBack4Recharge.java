package base.hipiao.bean.paycallback4recharge;

/**
 * 充值支付回调
 */
public class PayCallBack4Recharge {
}

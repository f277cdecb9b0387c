/*
 * Passes recharge payments unchanged to AliPayUtil.sendToAliPay, so they use its merchant fields
 * and callback URL and get their result through the caller's Handler in the same way.
 */
package base.hipiao.a.util;

import android.app.Activity;
import android.os.Handler;

/**
 * 支付宝充值支付，走同一个钱包接口
 */
public class AlipayUtilForRecharge {

    public static void sendToAliPay(Activity activity, Handler handler, int what,
                                    String paymentNo, String subject, String price, String body) {
        AliPayUtil.sendToAliPay(activity, handler, what, paymentNo, subject, price, body);
    }
}

/*
 * Opens the bank-card payment screen for the given transaction number with request code 10, so the
 * caller's onActivityResult must check for 10.
 */
package base.hipiao.a.util;

import android.app.Activity;

import stub.billing.BankCardPayActivity;

/**
 * 银联支付：以交易流水号拉起银行卡支付界面，结果回到调用者的 onActivityResult（extra "pay_result"）
 */
public class UnionPayUtil {

    private static final int REQUEST_UNIONPAY = 10;

    public static void sendToUnionPay(Activity activity, String tn) {
        BankCardPayActivity.startPay(activity, tn, REQUEST_UNIONPAY);
    }
}

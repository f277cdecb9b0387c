/*
 * Starts a wallet payment and checks the wallet's signature on its result. sendToAliPay builds a
 * quoted key=value order string from the fixed merchant fields, the caller's order data and the
 * callback URL. It runs the blocking wallet call on a new thread and posts the raw result string
 * to the caller's Handler under the caller's what code. The result can then be split with
 * SubStringUtil, and the unsigned part and the signature passed to checkAliPayNotify, which
 * verifies them against the embedded RSA public key.
 */
package base.hipiao.a.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import base.hipiao.a.config.Constants;
import stub.billing.AlipayPay;

/**
 * 支付宝支付：拼订单串交给钱包，结果串发回调用者的 Handler；验签用钱包公钥
 */
public class AliPayUtil {

    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";
    // 钱包公钥
    private static final String ALIPAY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6f666GwfMWtsyvYIXBRNt4k6zGRvcv5FwN52YWMFaJUono1cNFp5SheL9kPi8p02aAqA420NqFzd9FzOtQSIEJJkwr2QHXI9GYlEKT3x0W+WAJqIGlAbQ+AIxFO9mpjiUT6nzkL7CvC5DbJPprNpgdBVFL/WMR+yfxlDUoet6TwIDAQAB";

    public static void sendToAliPay(Activity activity, final Handler handler, final int what,
                                    String paymentNo, String subject, String price, String body) {
        final String orderInfo = getOrderInfo(paymentNo, subject, price, body);
        // The wallet call blocks until the user finishes, so it runs off the calling thread. The
        // Handler then delivers the result on its own Looper's thread.
        new Thread() {
            @Override
            public void run() {
                String result = AlipayPay.pay(orderInfo);
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Each value is wrapped in double quotes and the pairs are joined with &, with values inserted
     * as given. For paymentNo 42, subject S, price 0.01 and body B, the middle reads
     * out_trade_no="42"&subject="S"&body="B"&total_fee="0.01".
     */
    private static String getOrderInfo(String paymentNo, String subject, String price, String body) {
        return "partner=\"" + PARTNER + "\""
                + "&seller=\"" + SELLER + "\""
                + "&out_trade_no=\"" + paymentNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + Constants.URL_ALIPAYCALLBACK + "\"";
    }

    /**
     * 验签：signed 是否为钱包对 waitSign 的签名
     */
    public static boolean checkAliPayNotify(String waitSign, String signed) {
        // Decodes the Base64 key as an X.509 RSA public key, hashes the UTF-8 bytes of waitSign
        // with SHA-1 and checks the Base64-decoded signature. Any exception, such as bad Base64 or
        // a null argument, returns false instead of propagating.
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(ALIPAY_PUBLIC_KEY, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(waitSign.getBytes("UTF-8"));
            return signature.verify(Base64.decode(signed, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}

// Stand-in for the Alipay wallet SDK: no money moves. It answers "cancelled" (unpaid) unless a test
// called setNextResultPaid(true) first; a paid answer carries the order back signed (SHA1withRSA).
package stub.billing;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class AlipayPay {

    // 钱包一方的私钥；公钥在 AliPayUtil 里用于验签
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgLLFeRPFCt/ssqnJ1sl4qN8iyuMI34nLnDZX1x/wWW0zFlCjLzbFnqtFd4GqsYJ0u9F+UajYVbNzStzH0nRL85MV46RGiOhcHScPBjgp8PiKYwGtHFy0XGdtraQYnR3FtPI75bnQRPOniGCbaH7MhNbf+zq5vH6ZRQu4ZkJ7E/JYWJv61mDRwWXHOZJdMPIwk+vrS7DK7DvN2DHoC4N/L0W52aFuqADQ9Fhf+t2iCR1lNFM83kfO8PPiuOGdUKZVzIqWx/Mc65Gj9KQNdpmvZj/aEcEmlWRh5+zIEr/yO/5yPRW9lTeV875azSEW+ak9P08N2hnRUGOqCCyucpVP76xVh0QV3WW1aDQBC+CRVpFTTPlfJOxnCrYfkYCSILF0+tEa2MP7t1mvV1z9QEte4kr1gY1MfU0bqJ/R5EUr5tmK86fhmkXlN+nEXy4Nt1axg2jBfVAtxAwgIOm3f/bVoyFhJoy/t0luCBCD6E+vaPiIBjL/nDtx/IdV1hqD9J93fzMMeaLqVxvEvUfGoMhjidrsL3Q0MZNch03J/elKHLkE3UHFk61+Z32dNF9GG8s8wX3OnQcDp6JECFMG6d7BUzn32c0hx/SQeUX7HB15tnOWCRxYaFqEvPJPFYwrb7iJjTRrr0YJBRiDsncJT/wqxrsbZjFs42Xn4WkeV40uxdgGGWjTbcvOZkCNwSrOas7rHeLlgCBqnrzeQSXYEXdAqVJnSVrN9eQnKHdORLuZEPFqmhIXsiS8WEyg9zLQFOkbVd8IM3MeNzdcDCuUcx1mnYBPmJk+AssnF8k8R5b";

    private static volatile boolean nextResultPaid;

    /** 测试用：下一笔支付成功 */
    public static void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    /**
     * 支付一笔订单，返回结果串：
     * resultStatus={9000};memo={};result={订单串&success="true"&sign_type="RSA"&sign="..."}
     * 或 resultStatus={6001};memo={操作已经取消。};result={}
     */
    public static String pay(String orderInfo) {
        // orderInfo is never checked here, while the wallet verifies the order's own signature
        // before paying.
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        if (!paid) {
            return "resultStatus={6001};memo={操作已经取消。};result={}";
        }
        String content = orderInfo + "&success=\"true\"";
        return "resultStatus={9000};memo={};result={" + content
                + "&sign_type=\"RSA\"&sign=\"" + sign(content) + "\"}";
    }

    private static String sign(String content) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Reads a stream fully into a UTF-8 string, and splits the wallet's result string into its status
 * code, the signed content and the signature, which are the pieces checkAliPayNotify takes.
 */
package base.hipiao.a.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字符串截取：流转字符串，及支付宝结果串
 * resultStatus={9000};memo={...};result={订单串&sign_type="RSA"&sign="..."} 的各部分
 */
public class SubStringUtil {

    /**
     * Copies 1024-byte chunks until read returns -1, then closes the stream. All bytes are decoded
     * once at the end, so a multi-byte character split across two chunks still decodes correctly.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        is.close();
        return out.toString("UTF-8");
    }

    // 结果码：resultStatus={...} 中的值
    public static String subString(String payResult) {
        // For resultStatus={9000};memo={} the start falls just after the brace and the end at the
        // next }, giving 9000. The marker must be present for the indexes to be meaningful.
        int start = payResult.indexOf("resultStatus={") + "resultStatus={".length();
        return payResult.substring(start, payResult.indexOf("}", start));
    }

    // 待验签内容：result={...} 中 &sign_type 之前的部分
    public static String subStringWaitSign(String payResult) {
        String result = subResult(payResult);
        // Cuts at the last &sign_type=, so partner="p"&sign_type="RSA"&sign="s" gives partner="p".
        return result.substring(0, result.lastIndexOf("&sign_type="));
    }

    // 签名：result={...} 中 sign="..." 的值
    public static String subStringSigned(String payResult) {
        String result = subResult(payResult);
        // Takes the text after the last sign=" up to the final quote, which is s for the same
        // example. sign_type=" never matches here because of the underscore.
        int start = result.lastIndexOf("sign=\"") + "sign=\"".length();
        return result.substring(start, result.lastIndexOf("\""));
    }

    private static String subResult(String payResult) {
        // resultStatus={ does not contain result={, so indexOf lands on the result field.
        // lastIndexOf keeps any braces inside that field and drops only the outer closing one.
        int start = payResult.indexOf("result={") + "result={".length();
        return payResult.substring(start, payResult.lastIndexOf("}"));
    }
}

/*
 * Formats amounts with exactly two decimals, rounding half up.
 */
package cn.lanmevex.hipiaoclient.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额保留两位小数（四舍五入），如 35 -> "35.00"
 */
public class MathUtil {

    public static String double2TwoDecimal(double d) {
        // valueOf goes through the double's decimal text, so 2.675 rounds to "2.68" rather than
        // following its binary value just below 2.675.
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String float2TwoDecimal(float f) {
        // Float.toString is used for the same reason, rounding the shortest decimal form of the
        // float.
        return new BigDecimal(Float.toString(f)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}

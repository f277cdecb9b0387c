/*
 * Checks how many kinds of characters a password mixes.
 */
package cn.lanmevex.hipiaoclient.utils;

/**
 * 密码复杂度
 */
public class PasswordUtil {

    // 至少包含数字、字母、其他符号中的两种
    public static boolean isContainLeast2(String password) {
        boolean digit = false;
        boolean letter = false;
        boolean other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                // Only ASCII counts as digits and letters. Spaces, punctuation and non-ASCII
                // letters such as Chinese all count as other.
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
        // For example, "abc123" has two kinds and passes, "abcdef" has one and fails, and an empty
        // string fails.
        return kinds >= 2;
    }
}

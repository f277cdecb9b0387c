/*
 * Hashes a password string into a lowercase hexadecimal MD5 digest.
 */
package base.hipiao.a.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码 MD5 加密
 */
public class Md5Util {

    // 返回 UTF-8 字节的 MD5，32 位小写十六进制；不用余额支付时支付密码为 null，原样返回 null
    public static String generatePassword(String password) {
        if (password == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255, and %02x pads to two
                // digits: byte -1 gives ff and byte 10 gives 0a. The 16-byte digest therefore
                // always yields exactly 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so neither branch is expected to
            // run. Either checked exception is rethrown unchecked.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}

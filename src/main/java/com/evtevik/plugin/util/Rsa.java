/*
 * Encrypts a string's UTF-8 bytes with RSAUtils and returns the result as one-line Base64.
 */
package com.evtevik.plugin.util;

import android.util.Base64;

import com.evtevik.member.RSAUtils;

/**
 * RSA 公钥加密，结果为 Base64 字符串
 */
public class Rsa {

    // publicKey 为 Base64 编码的 X.509 公钥；加密失败返回 null
    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            byte[] encrypted = RSAUtils.encryptByPublicKey(data.getBytes("UTF-8"), publicKey);
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

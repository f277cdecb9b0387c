/*
 * Wraps the JDK RSA classes. genKeyPair makes a key pair and stores both keys in a map under two
 * private names. getPublicKey and getPrivateKey read them back as single-line Base64 of their
 * encoded forms. encryptByPublicKey rebuilds a public key from such Base64 text and encrypts one
 * block with PKCS#1 padding.
 */
package com.evtevik.member;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA：生成密钥对，公钥加密。密钥以 Base64 字符串传递
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    // 生成 1024 位密钥对
    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // The map keys are private constants, so only the two getters here can read this map back.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, publicKey);
        keyMap.put(PRIVATE_KEY, privateKey);
        return keyMap;
    }

    // 公钥（X.509，Base64）
    public static String getPublicKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PUBLIC_KEY);
        // NO_WRAP gives one line with no breaks, and the DEFAULT decode below accepts it too.
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    // 私钥（PKCS#8，Base64）
    public static String getPrivateKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PRIVATE_KEY);
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    // 公钥加密，publicKey 为 Base64 编码的 X.509 公钥
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        // PKCS#1 v1.5 padding takes 11 bytes, so with a 1024-bit key the data may be at most 117
        // bytes. Longer input makes doFinal throw.
        return cipher.doFinal(data);
    }
}

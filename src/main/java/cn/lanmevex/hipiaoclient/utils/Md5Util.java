/*
 * Hashes a password by delegating to the interface layer's Md5Util, so both produce identical
 * results.
 */
package cn.lanmevex.hipiaoclient.utils;

/**
 * 密码 MD5 加密，与接口层用同一个实现
 */
public class Md5Util {

    public static String generatePassword(String password) {
        return base.hipiao.a.util.Md5Util.generatePassword(password);
    }
}

/*
 * Produces MD5 by delegating to Md5Util.generatePassword, so this layer and the interface layer
 * hash identically.
 */
package cn.lanmevex.hipiaoclient.util;

import base.hipiao.a.util.Md5Util;

/**
 * MD5，32 位小写十六进制，与接口层同一个实现
 */
public class MD5 {

    public static String getMD5(String str) {
        return Md5Util.generatePassword(str);
    }
}

/*
 * Forwards debug and info log calls unchanged to cn.lanmevex.hipiaoclient.utils.HLog, so both
 * packages share one logging path.
 */
package cn.prirarel.utils;

/**
 * 日志，交给 cn.lanmevex.hipiaoclient.utils.HLog
 */
public class HLog {

    public static void d(String tag, String msg) {
        cn.lanmevex.hipiaoclient.utils.HLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        cn.lanmevex.hipiaoclient.utils.HLog.i(tag, msg);
    }
}

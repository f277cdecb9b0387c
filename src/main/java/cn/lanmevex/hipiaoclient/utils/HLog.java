/*
 * Thin pass-through to android.util.Log at debug, error and info levels, with no filtering, so
 * every call logs.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.util.Log;

/**
 * 日志
 */
public class HLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

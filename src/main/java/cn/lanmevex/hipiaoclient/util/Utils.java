/*
 * Reads a manifest meta-data string by delegating to PushUtil.getMetaValue, giving null when it is
 * missing.
 */
package cn.lanmevex.hipiaoclient.util;

import android.content.Context;

import cn.lanmevex.hipiaoclient.utils.PushUtil;

/**
 * 读清单 meta-data
 */
public class Utils {

    public static String getMetaValue(Context context, String metaKey) {
        return PushUtil.getMetaValue(context, metaKey);
    }
}

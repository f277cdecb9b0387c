/*
 * Returns the screen width in pixels from the display metrics, which follow the current
 * orientation.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    // 屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

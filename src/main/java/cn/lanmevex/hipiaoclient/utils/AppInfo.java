/*
 * Reads this app's version code and version name from the package manager.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本信息（取自清单）
 */
public class AppInfo {

    // 版本号 versionCode，如 "1"
    public static String getVersionCode(Context context) {
        // versionCode is an int and is returned as its decimal text.
        return String.valueOf(getPackageInfo(context).versionCode);
    }

    // 版本名 versionName，如 "1.0"
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetch only the basic package info, which already holds both version fields.
            // NameNotFoundException is rethrown unchecked, so callers need no try.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 自己的包总是存在
            throw new RuntimeException(e);
        }
    }
}

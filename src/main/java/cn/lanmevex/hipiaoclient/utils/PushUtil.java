/*
 * Reads string meta-data declared under the application element of the manifest.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送
 */
public class PushUtil {

    // 读取清单 application 下的 meta-data，没有则返回 null
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            Bundle metaData = ai.metaData;
            if (metaData == null) {
                return null;
            }
            // Bundle.getString returns null for a missing key and for a value not stored as a
            // string, such as a plain number, which the manifest stores as an integer.
            return metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}

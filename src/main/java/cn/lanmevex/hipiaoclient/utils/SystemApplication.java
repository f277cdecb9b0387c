/*
 * Opens the system dialer with the number filled in.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统应用
 */
public class SystemApplication {

    // 打开拨号界面并填入号码（不直接拨出）
    public static void ToDial(Context context, String phone) {
        // ACTION_DIAL only shows the number, so no call permission is needed and the user places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}

/*
 * Helpers for third-party login callbacks: one shows a short toast on the activity's UI thread,
 * the other, dismissDialog, does nothing.
 */
package cn.lanmevex.hipiaoclient.thirdpartylogin;

import android.app.Activity;
import android.widget.Toast;

/**
 * 第三方登录回调里用的提示
 */
public class Util {

    /**
     * 回调可能在后台线程，放到主线程提示
     */
    public static void toastMessage(final Activity activity, final String message) {
        // runOnUiThread runs the toast at once when already on the UI thread, and otherwise posts
        // it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关掉登录等待框。这里登录不弹等待框，没有要关的
     */
    public static void dismissDialog() {
    }
}

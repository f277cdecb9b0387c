/*
 * Dialog button handler that finishes the welcome activity when the server cannot be reached. The
 * dialog and the button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.lanmevex.hipiaoclient.WelcomeActivity;

/**
 * 服务器连接失败，关闭
 */
public class CloseClickListener implements DialogInterface.OnClickListener {

    private WelcomeActivity activity;

    public CloseClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

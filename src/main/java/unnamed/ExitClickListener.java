/*
 * Dialog button handler that finishes the welcome activity when the system version is too low. The
 * dialog and the button are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.lanmevex.hipiaoclient.WelcomeActivity;

/**
 * 系统版本太低，关闭
 */
public class ExitClickListener implements DialogInterface.OnClickListener {

    private WelcomeActivity activity;

    public ExitClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

/*
 * A dialog button listener that finishes WelcomeActivity, so declining a required upgrade ends the
 * start screen instead of continuing.
 */
package unnamed;

import android.content.DialogInterface;

import cn.lanmevex.hipiaoclient.WelcomeActivity;

/**
 * 必须升级时选择取消，关闭
 */
public class CancelUpgradeListener implements DialogInterface.OnClickListener {

    private WelcomeActivity activity;

    public CancelUpgradeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

/*
 * Dismisses the given dialog, then finishes WelcomeActivity, so one click closes the prompt and
 * ends the welcome screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.lanmevex.hipiaoclient.WelcomeActivity;

/**
 * 无网络提示：关闭对话框并退出
 */
public class NoNetworkDialogListener implements View.OnClickListener {

    private WelcomeActivity activity;
    private Dialog dialog;

    public NoNetworkDialogListener(WelcomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}

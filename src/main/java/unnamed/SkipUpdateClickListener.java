/*
 * Dialog button handler that goes straight to the tabbed main screen without starting any service.
 * Finishing the welcome activity removes it from the back stack.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.WelcomeActivity;

/**
 * 不更新，直接进入主界面
 */
public class SkipUpdateClickListener implements DialogInterface.OnClickListener {

    private WelcomeActivity activity;

    public SkipUpdateClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, TabHostActivity.class));
        activity.finish();
    }
}

/*
 * Starts UpdateHipiaoService and, without waiting for it, opens the main tabbed screen and
 * finishes the welcome activity. The app carries on while the service runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.WelcomeActivity;
import cn.lanmevex.hipiaoclient.service.UpdateHipiaoService;

/**
 * 可选更新：后台下载新版本，同时进入主界面
 */
public class UpdateClickListener implements DialogInterface.OnClickListener {

    private WelcomeActivity activity;

    public UpdateClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startService(new Intent(activity, UpdateHipiaoService.class));
        activity.startActivity(new Intent(activity, TabHostActivity.class));
        activity.finish();
    }
}

/*
 * Starts UpdateHipiaoService and finishes the welcome activity. Unlike the optional-update
 * handler, it does not open the main screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.lanmevex.hipiaoclient.WelcomeActivity;
import cn.lanmevex.hipiaoclient.service.UpdateHipiaoService;

/**
 * 必须升级：启动下载服务后关闭
 */
public class UpgradeClickListener implements DialogInterface.OnClickListener {

    private WelcomeActivity activity;

    public UpgradeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startService(new Intent(activity, UpdateHipiaoService.class));
        activity.finish();
    }
}

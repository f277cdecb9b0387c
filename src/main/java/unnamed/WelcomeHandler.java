/*
 * Routes each version-check outcome, keyed by what. 0 opens the main tabbed screen and finishes
 * the welcome activity, and 1 shows the no-network dialog. 2 to 5 open the version dialog with 4,
 * 1, 2 and 3 respectively. Any other value is ignored and leaves the welcome screen as it is.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.WelcomeActivity;

/**
 * 版本检查结果：0 已是最新，1 无网络，2 服务器连接失败，3/4/5 对应更新码 1/2/3
 */
public class WelcomeHandler extends Handler {

    private WelcomeActivity activity;

    public WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.startActivity(new Intent(activity, TabHostActivity.class));
            activity.finish();
            break;
        case 1:
            WelcomeActivity.showDialogNoNet(activity);
            break;
        case 2:
            activity.showVersionDialog(4);
            break;
        case 3:
            // 手机系统版本太低
            activity.showVersionDialog(1);
            break;
        case 4:
            // 必须升级
            activity.showVersionDialog(2);
            break;
        case 5:
            // 可选更新
            activity.showVersionDialog(3);
            break;
        }
    }
}

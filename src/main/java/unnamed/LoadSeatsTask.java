/*
 * Re-runs the login with the saved credentials on a worker thread and sends the DataHelper result
 * to the SelectSeatActivity handler as message 0.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.lanmevex.hipiaoclient.SelectSeatActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetUserLoginResultService;

/**
 * 进入选座页时用保存的帐号重新登录，刷新会话、会员号和余额，结果（DataHelper）以消息 0 发给 SeatHandler
 */
public class LoadSeatsTask implements Runnable {

    private SelectSeatActivity activity;

    public LoadSeatsTask(SelectSeatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        SharedPreferences prefs = SelectSeatActivity.getPrefs(activity);
        String username = prefs.getString("username", "");
        String password = prefs.getString("password", "");
        // 未登录时选座会弹出登录框，这里不用刷新
        if (!prefs.getBoolean("islogin", false) || "".equals(username)) {
            return;
        }
        DataHelper user = GetUserLoginResultService.getUserLoginResult(TabHostActivity.instance, username, password);
        SelectSeatActivity.getHandler(activity).sendMessage(SelectSeatActivity.getHandler(activity).obtainMessage(0, user));
    }
}

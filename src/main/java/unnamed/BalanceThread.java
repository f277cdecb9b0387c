/*
 * Fetches the balance off the UI thread, using the memberid and sessionkey saved in preferences.
 * Each falls back to an empty string when missing.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.lanmevex.hipiaoclient.AccountActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetUserMoneyService;

/**
 * 查询会员卡余额，余额文本以消息 2 发给 AccountHandler（失败为 null）
 */
public class BalanceThread extends Thread {

    private AccountActivity activity;

    public BalanceThread(AccountActivity activity, Object unused) {
        this.activity = activity;
    }

    public void run() {
        SharedPreferences prefs = AccountActivity.getPrefs(activity);
        String balance = null;
        try {
            balance = GetUserMoneyService.getUserMoney(TabHostActivity.instance,
                    prefs.getString("memberid", ""), prefs.getString("sessionkey", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountActivity.getHandler(activity).sendMessage(AccountActivity.getHandler(activity).obtainMessage(2, balance));
    }
}

/*
 * Logs in on whatever thread runs it and uses TabHostActivity.instance as the context, so that
 * instance must be set first.
 */
package unnamed;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetUserLoginResultService;

/**
 * 用保存的用户名和密码自动登录，结果（DataHelper，失败为 null）以消息 0 发给 GroupHandler
 */
public class AutoLoginThread implements Runnable {

    private AccountGroup group;
    private String username;
    private String password;

    public AutoLoginThread(AccountGroup group, String username, String password) {
        this.group = group;
        this.username = username;
        this.password = password;
    }

    public void run() {
        DataHelper user = GetUserLoginResultService.getUserLoginResult(TabHostActivity.instance, username, password);
        // Sends what 0 with the DataHelper, or null, as obj. The group's handler receives it on
        // its own looper thread.
        AccountGroup.getHandler(group).sendMessage(AccountGroup.getHandler(group).obtainMessage(0, user));
    }
}

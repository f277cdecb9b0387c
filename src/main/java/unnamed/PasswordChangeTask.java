/*
 * Sends the old and new passwords, with the stored member id and session key, to the update
 * service on a worker thread. It stores the reply through setBackName and then sends message 0
 * carrying the new password.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.UpdateUserInfoActivity;
import cn.lanmevex.hipiaoclient.service.UpdateUserInfoService;

/**
 * 修改会员密码，结果存入 setBackName，以消息 0（obj 为新密码）通知 UpdateInfoHandler
 */
public class PasswordChangeTask implements Runnable {

    private UpdateUserInfoActivity activity;
    private String oldPwd;
    private String newPwd;

    public PasswordChangeTask(UpdateUserInfoActivity activity, String oldPwd, String newPwd) {
        this.activity = activity;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    public void run() {
        SharedPreferences settings = UpdateUserInfoActivity.getSettingsUserInfo(activity);
        String result = null;
        try {
            result = UpdateUserInfoService.updateUserinfo(TabHostActivity.instance, settings.getString("memberid", ""),
                    settings.getString("sessionkey", ""), oldPwd, newPwd);
        } catch (Exception e) {
            // On any exception, result stays null and is still stored, so the handler sees null as
            // the reply.
            e.printStackTrace();
        }
        // Stored before the message is sent so the handler can read it when message 0 arrives.
        UpdateUserInfoActivity.setBackName(activity, result);
        UpdateUserInfoActivity.getHandler(activity).sendMessage(UpdateUserInfoActivity.getHandler(activity).obtainMessage(0, newPwd));
    }
}

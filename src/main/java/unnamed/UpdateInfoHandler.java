/*
 * Reports a password change once the background task posts message 0. The result code is read from
 * the activity, while msg.obj carries the new password. A null result shows a network-failure
 * toast, and "1" saves the new password under the password key and confirms. Any other code puts
 * an error on the old-password field. Toasts use AccountGroup.instance, which must exist when this
 * runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.UpdateUserInfoActivity;

/**
 * 修改密码结果（PasswordChangeTask 消息 0）：result "1" 成功并保存新密码，否则原密码错误
 */
public class UpdateInfoHandler extends Handler {

    private UpdateUserInfoActivity activity;

    public UpdateInfoHandler(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        UpdateUserInfoActivity.getProgDialog(activity).dismiss();
        String result = UpdateUserInfoActivity.getBackName(activity);
        if (result == null) {
            Toast.makeText(AccountGroup.instance, "网络连接失败...!", Toast.LENGTH_LONG).show();
        } else if ("1".equals(result)) {
            // 自动登录使用新密码
            UpdateUserInfoActivity.getSettingsUserInfo(activity).edit().putString("password", (String) msg.obj).commit();
            Toast.makeText(AccountGroup.instance, "密码修改成功", Toast.LENGTH_LONG).show();
        } else {
            UpdateUserInfoActivity.getOldPassword(activity).setError("原密码错误");
        }
    }
}

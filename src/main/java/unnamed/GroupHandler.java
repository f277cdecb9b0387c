/*
 * Main-thread handler for message 0, which carries the auto-login reply in msg.obj. It dismisses
 * the progress dialog and then branches. A null reply is a network failure. Result "1" saves the
 * user to preferences and shows the account page. Any other result shows the matching error. Every
 * failure path writes islogin as false.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.AccountActivity;
import cn.lanmevex.hipiaoclient.AccountGroup;

/**
 * 自动登录结果（AutoLoginThread 消息 0）：成功保存用户信息并显示帐户页，否则留在登录页
 */
public class GroupHandler extends Handler {

    private AccountGroup group;

    public GroupHandler(AccountGroup group) {
        this.group = group;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        AccountGroup.getProgressDialog(group).dismiss();
        DataHelper user = (DataHelper) msg.obj;
        SharedPreferences prefs = AccountGroup.getPrefs(group);
        if (user == null) {
            Toast.makeText(group, "网络连接失败...!", Toast.LENGTH_LONG).show();
            prefs.edit().putBoolean("islogin", false).commit();
            return;
        }
        String result = user.getResult();
        // The result is compared as text. "1" means success, "999" means the user does not exist,
        // and anything else, such as "0", is reported as a wrong name or password.
        if ("1".equals(result)) {
            AccountGroup.setStateHolder(group, user);
            SharedPreferences.Editor editor = AccountGroup.setEditor(group, prefs.edit());
            // The key is spelled "blance", and any reader must use that exact key.
            editor.putString("blance", user.getBalance());
            editor.putString("hipiaocard", user.getHipiaoCard());
            editor.putString("memberid", user.getMemberId());
            editor.putString("nickname", user.getNickname());
            editor.putString("score", user.getScore());
            editor.putString("phone", user.getPhone());
            editor.putString("sessionkey", user.getSessionKey());
            editor.putBoolean("islogin", true);
            editor.commit();
            // 显示帐户信息页面（onResume 已显示过则不再推入）
            if (AccountGroup.getCurrentView(group) != null) {
                return;
            }
            Intent intent = new Intent(group, AccountActivity.class);
            View view = group.getLocalActivityManager()
                    .startActivity("account", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
            // Stored before pushView, so a later success message finds it and returns early above.
            AccountGroup.setCurrentView(group, view);
            group.pushView(view);
        } else {
            if ("999".equals(result)) {
                Toast.makeText(group, "用户不存在", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(group, "输入的用户名或密码错误", Toast.LENGTH_LONG).show();
            }
            prefs.edit().putBoolean("islogin", false).commit();
        }
    }
}

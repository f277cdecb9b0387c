/*
 * Handles the registration result on the main thread. It dismisses the progress dialog, reports a
 * null result as a network failure, and otherwise branches on the result code. Code 2 marks the
 * username field and code 0 shows a toast. Code 1 copies the returned account fields into
 * preferences, marks the user logged in and shows a fresh AccountActivity in AccountGroup. Any
 * other code does nothing after the dialog closes.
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
import cn.lanmevex.hipiaoclient.RegActivity;

/**
 * 注册结果（RegisterTask 消息 0）："1" 成功并登录、进入帐户页，"2"/"0" 用户名已注册
 */
public class RegHandler extends Handler {

    private RegActivity activity;

    public RegHandler(RegActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        activity.progressDialog.dismiss();
        DataHelper user = (DataHelper) msg.obj;
        if (user == null) {
            Toast.makeText(AccountGroup.instance, "网络连接失败...!", Toast.LENGTH_LONG).show();
            return;
        }
        String result = user.getResult();
        if ("2".equals(result)) {
            RegActivity.getUsernameInput(activity).setError("该用户名已注册");
        } else if ("0".equals(result)) {
            Toast.makeText(AccountGroup.instance, "该用户名已注册", Toast.LENGTH_LONG).show();
        } else if ("1".equals(result)) {
            // Stored under the same key names that RechargeHandler and RechargeInfoLoader read,
            // such as blance, memberid and sessionkey.
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("blance", user.getBalance());
            editor.putString("hipiaocard", user.getHipiaoCard());
            editor.putString("memberid", user.getMemberId());
            editor.putString("nickname", user.getNickname());
            editor.putString("score", user.getScore());
            editor.putString("phone", user.getPhone());
            editor.putString("sessionkey", user.getSessionKey());
            editor.putBoolean("islogin", true);
            editor.commit();
            Toast.makeText(AccountGroup.instance, "注册成功，您可以购票了!", Toast.LENGTH_LONG).show();
            // 回到帐户页
            Intent intent = new Intent(activity, AccountActivity.class);
            // The account view is first recorded as the group's current view, then pushed onto the
            // group.
            View view = AccountGroup.instance.getLocalActivityManager()
                    .startActivity("account", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
            AccountGroup.setCurrentView(AccountGroup.instance, view);
            AccountGroup.instance.pushView(view);
        }
    }
}

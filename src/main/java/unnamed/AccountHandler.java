/*
 * Applies worker-thread results to the account page on the handler's thread. It reaches the
 * activity's views and preferences through AccountActivity's static accessors. Both message codes
 * carry a String in msg.obj, which is null on failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.AccountActivity;
import cn.lanmevex.hipiaoclient.AccountGroup;

/**
 * 帐户页消息：1 修改手机号的结果（LoginThread），2 查询到的余额（BalanceThread）
 */
public class AccountHandler extends Handler {

    private AccountActivity activity;

    public AccountHandler(AccountActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        String text = (String) msg.obj;
        switch (msg.what) {
        // Only this code closes the progress dialog. A reply of "1" means success, and any other
        // text marks the phone field with an error.
        case 1:
            AccountActivity.getProgressDialog(activity).dismiss();
            if (text == null) {
                Toast.makeText(AccountGroup.instance, "网络连接失败...!", Toast.LENGTH_LONG).show();
            } else if ("1".equals(text)) {
                String phone = AccountActivity.getPhoneInput(activity).getText().toString().trim();
                AccountActivity.getPrefs(activity).edit().putString("phone", phone).commit();
                Toast.makeText(AccountGroup.instance, "手机号码修改成功", Toast.LENGTH_LONG).show();
            } else {
                AccountActivity.getPhoneInput(activity).setError("手机号码修改失败");
            }
            break;
        case 2:
            // 查询失败时仍显示保存的余额
            if (text != null) {
                // Example: "12.5元" is stored as "12.5" under the "blance" key and shown through
                // the money format followed by " 元".
                String balance = text.replaceAll("元", "");
                AccountActivity.getPrefs(activity).edit().putString("blance", balance).commit();
                AccountActivity.getBalanceView(activity).setText(
                        AccountActivity.getMoneyFormat(activity).format(Double.parseDouble(balance)) + " 元");
            }
            break;
        }
    }
}

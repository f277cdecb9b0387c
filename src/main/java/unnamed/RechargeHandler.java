/*
 * Shows the recharge result on the main thread after dismissing the loading dialog. A null result
 * map gives a network error toast; otherwise the map's text is shown. When res is 1, the stored
 * balance under blance is increased by amount and the input is cleared.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.RechargeActivity;

import java.util.HashMap;

/**
 * 充值结果（RechargeSubmitListener 的线程发消息 0，结果在 getParams）：res 为 "1" 时余额加上充值金额 amount
 */
public class RechargeHandler extends Handler {

    private RechargeActivity activity;

    public RechargeHandler(RechargeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        RechargeActivity.getLoadingDialog(activity).dismiss();
        HashMap params = RechargeActivity.getParams(activity);
        if (params == null) {
            Toast.makeText(AccountGroup.instance, "网络连接失败，请稍后重试", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(AccountGroup.instance, (String) params.get("text"), Toast.LENGTH_LONG).show();
        if ("1".equals(params.get("res"))) {
            // 从 prefs 取当前余额，连续充值时也能累加
            SharedPreferences prefs = RechargeActivity.getPrefs(activity);
            // The stored string, or the activity's balance if none is stored, has every 元 removed
            // before parsing. For example, 30.5元 plus an amount of 20 gives 50.5.
            double balance = Double.parseDouble(prefs.getString("blance", RechargeActivity.getBalance(activity)).replaceAll("元", ""))
                    + Double.parseDouble((String) params.get("amount"));
            // Saved with String.valueOf of a double, so whole values gain a trailing .0, for
            // example 50.0.
            prefs.edit().putString("blance", String.valueOf(balance)).commit();
            RechargeActivity.getAmountInput(activity).setText("");
        }
    }
}

/*
 * Validates the card password field, then shows a progress dialog and sends the card number and
 * password on a background thread. The result map is stored with setParams before message 0 tells
 * the handler to read it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.RechargeActivity;
import cn.lanmevex.hipiaoclient.utils.TicketAndAddService;

/**
 * 提交充值卡密码，给会员卡充值，结果交给 RechargeActivity 的 handler
 */
public class RechargeSubmitListener implements View.OnClickListener {

    private RechargeActivity activity;

    public RechargeSubmitListener(RechargeActivity activity, Object unused) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EditText amountInput = RechargeActivity.getAmountInput(activity);
        final String input = amountInput.getText().toString().trim();
        // The input is trimmed first, so input made only of spaces also shows the field error and
        // sends nothing.
        if (input.length() == 0) {
            amountInput.setError("请输入充值卡密码");
            return;
        }
        // 嵌在 AccountGroup 中，对话框挂在 group 上
        RechargeActivity.setLoadingDialog(activity,
                ProgressDialog.show(AccountGroup.instance, "请稍后", "正在连接服务器..."));
        new Thread() {
            public void run() {
                // Runs off the main thread. A null result is reported by the handler as a network
                // failure.
                RechargeActivity.setParams(activity, TicketAndAddService.getTicketAndAddService()
                        .addmoney(RechargeActivity.getCardNumber(activity), input));
                RechargeActivity.getHandler(activity).sendEmptyMessage(0);
            }
        }.start();
    }
}

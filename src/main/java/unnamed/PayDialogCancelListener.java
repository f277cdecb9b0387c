/*
 * Only dismisses the payment dialog; the pay task, the enabled state and the progress dialog are
 * left as they were.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.PaidActivity;

/**
 * 关闭支付框
 */
public class PayDialogCancelListener implements View.OnClickListener {

    private PaidActivity activity;

    public PayDialogCancelListener(PaidActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PaidActivity.getPayDialog(activity).dismiss();
    }
}

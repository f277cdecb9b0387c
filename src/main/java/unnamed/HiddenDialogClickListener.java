/*
 * Click handler that dismisses the pay page's result dialog, which is looked up on the activity
 * when the click happens. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.PaidActivity;

/**
 * 关闭支付结果提示框
 */
public class HiddenDialogClickListener implements View.OnClickListener {

    private PaidActivity activity;

    public HiddenDialogClickListener(PaidActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PaidActivity.getHiddenDialog(activity).dismiss();
    }
}

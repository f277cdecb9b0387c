/*
 * Cancel button of the recharge screen. It clears the amount field, then asks AccountGroup to go
 * back as if the back key were pressed.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.RechargeActivity;

/**
 * 取消充值：清空输入，返回帐户页
 */
public class RechargeCancelListener implements View.OnClickListener {

    private RechargeActivity activity;

    public RechargeCancelListener(RechargeActivity activity, Object unused) {
        this.activity = activity;
    }

    public void onClick(View v) {
        RechargeActivity.getAmountInput(activity).setText("");
        AccountGroup.instance.onBackPressed();
    }
}

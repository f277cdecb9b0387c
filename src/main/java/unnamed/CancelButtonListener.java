/*
 * Finishing PaidActivity returns to the screen beneath it on the back stack, the seat selection.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.PaidActivity;

/**
 * 支付页“取消”：返回选座
 */
public class CancelButtonListener implements View.OnClickListener {

    private PaidActivity activity;

    public CancelButtonListener(PaidActivity activity, Object unused) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

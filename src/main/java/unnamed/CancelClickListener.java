/*
 * Dismisses the activity's pay dialog without touching the stored seats, count or total, so the
 * selection stays as it was.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.SelectSeatActivity;

/**
 * 关闭订单确认框
 */
public class CancelClickListener implements View.OnClickListener {

    private SelectSeatActivity activity;

    public CancelClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        SelectSeatActivity.getPayDialog(activity).dismiss();
    }
}

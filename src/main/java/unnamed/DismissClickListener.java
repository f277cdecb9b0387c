/*
 * Click handler that dismisses the seat screen's tip dialog, the one asking the user to pick a
 * seat. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.SelectSeatActivity;

/**
 * 关闭“请选择座位”提示框
 */
public class DismissClickListener implements View.OnClickListener {

    private SelectSeatActivity activity;

    public DismissClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        SelectSeatActivity.getTipDialog(activity).dismiss();
    }
}

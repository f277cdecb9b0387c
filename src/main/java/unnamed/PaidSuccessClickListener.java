/*
 * Pops every activity that ScreenManager tracks and then finishes this one, closing the whole
 * purchase flow. The constructor's second argument is ignored.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.PaidSuccessActivity;
import cn.lanmevex.hipiaoclient.utils.ScreenManager;

/**
 * 购票成功页“确定”：关闭整个购票流程的界面，回到主界面
 */
public class PaidSuccessClickListener implements View.OnClickListener {

    private PaidSuccessActivity activity;

    public PaidSuccessClickListener(PaidSuccessActivity activity, Object unused) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ScreenManager.getScreenManager().popAllActivity();
        activity.finish();
    }
}

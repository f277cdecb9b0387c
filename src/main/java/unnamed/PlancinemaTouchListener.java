/*
 * Touch listener that does nothing: returning false leaves every event to the view's own handling.
 * The activity passed in is not kept.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.lanmevex.hipiaoclient.PlancinemaViiActivity;

/**
 * 触摸时不做处理，事件交给界面本身
 */
public class PlancinemaTouchListener implements View.OnTouchListener {

    public PlancinemaTouchListener(PlancinemaViiActivity activity) {
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

/*
 * Lets every touch pass through: onTouch always returns false, so the view handles the event
 * itself. The activity passed to the constructor is not kept.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.lanmevex.hipiaoclient.SingleMovieActivity;

/**
 * 触摸时不做处理，事件交给界面本身
 */
public class TouchListener implements View.OnTouchListener {

    public TouchListener(SingleMovieActivity activity) {
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

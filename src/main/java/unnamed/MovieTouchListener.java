/*
 * Returns false for every touch, so the event is not consumed and the view handles it as usual.
 * The activity argument is not kept.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.lanmevex.hipiaoclient.AllMoviesActivity;

/**
 * 触摸时不做处理，事件交给界面本身
 */
public class MovieTouchListener implements View.OnTouchListener {

    public MovieTouchListener(AllMoviesActivity activity) {
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

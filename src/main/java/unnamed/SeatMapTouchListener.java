/*
 * Records where a press starts on the seat thumbnail so the click listener can pass that point on
 * to seat selection. Returning false leaves the event unconsumed, so the view still delivers its
 * click afterwards.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;

/**
 * 记下在座位预览图上按下的位置，点击事件照常触发
 */
public class SeatMapTouchListener implements View.OnTouchListener {

    private CinemaSeatInfoActivity activity;

    public SeatMapTouchListener(CinemaSeatInfoActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CinemaSeatInfoActivity.setDownX(activity, event.getX());
            CinemaSeatInfoActivity.setDownY(activity, event.getY());
        }
        return false;
    }
}

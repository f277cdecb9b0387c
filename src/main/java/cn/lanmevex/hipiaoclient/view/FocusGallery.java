/*
 * Gallery that turns every fling into a single arrow-key step, so a swipe moves exactly one item
 * whatever its speed.
 */
package cn.lanmevex.hipiaoclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 焦点图Gallery，一次只滑一张
 */
public class FocusGallery extends Gallery {

    public FocusGallery(Context context) {
        super(context);
    }

    public FocusGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 向右滑看上一张，向左滑看下一张
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        // Positive velocityX means the finger moved right, which maps to DPAD_LEFT and the
        // previous item.
        onKeyDown(keyCode, null);
        // Returning true consumes the fling, so the Gallery's own fling scrolling never runs.
        return true;
    }
}

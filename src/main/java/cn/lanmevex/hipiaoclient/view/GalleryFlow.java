/*
 * Ends a fling at either edge of the poster gallery by turning the page in the hosting
 * MoviceActivity instead of scrolling. A leftward fling on the last poster calls nextPage. A
 * rightward fling on the first poster calls previousPage. Every other fling scrolls as usual.
 */
package cn.lanmevex.hipiaoclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.lanmevex.hipiaoclient.MoviceActivity;

/**
 * 影片首页的海报画廊：在最后一张上再向左滑翻到下一页，在第一张上再向右滑翻到上一页
 */
public class GalleryFlow extends GalleryFlows {

    public GalleryFlow(Context context) {
        super(context);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int position = getSelectedItemPosition();
        // A negative velocityX means a leftward fling. The context must be a MoviceActivity, or
        // the cast throws. Returning true stops the gallery from also scrolling.
        if (velocityX < 0 && position == getCount() - 1) {
            ((MoviceActivity) getContext()).nextPage();
            return true;
        }
        if (velocityX > 0 && position == 0) {
            ((MoviceActivity) getContext()).previousPage();
            return true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}

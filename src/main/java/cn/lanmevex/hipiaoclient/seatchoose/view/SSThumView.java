/*
 * Draws a scaled-down map of an SSView: it reads the seat grid, seat rectangles, content size and
 * scroll position from the linked view, paints each existing seat as a colored block, then
 * outlines in red the part the main view shows. SSView links itself through setSSView during init
 * and invalidates this view after each of its own draws, so the thumbnail follows taps and drags.
 */
package cn.lanmevex.hipiaoclient.seatchoose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选座图的缩略图：整张座位表缩小画出，红框是选座图当前可见的部分
 */
public class SSThumView extends View {
    private SSView mSSView;
    private Paint mPaint = new Paint();

    public SSThumView(Context context) {
        super(context);
    }

    public SSThumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setSSView(SSView ssView) {
        mSSView = ssView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw until a view is linked, it has at least one row and this view has been
        // laid out with a width.
        if (mSSView == null || mSSView.getRowCount() == 0 || getWidth() == 0) {
            return;
        }
        // 按选座图内容的大小等比缩小
        float scale = Math.min((float) getWidth() / SSView.contentWidthOf(mSSView),
                (float) getHeight() / SSView.contentHeightOf(mSSView));
        // scale, computed just above, is the smaller of the two ratios so the whole content fits,
        // e.g. content 528x300 in a 200x150 view gives min(0.379, 0.5) = 0.379.
        int columns = mSSView.getColumnCount();
        int rows = mSSView.getRowCount();
        mPaint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int state = mSSView.getSeatState(column, row);
                if (state == SSView.SEAT_NONE) {
                    continue;
                }
                mPaint.setColor(state == SSView.SEAT_SOLD ? Color.rgb(0xC0, 0x39, 0x2B)
                        : state == SSView.SEAT_SELECTED ? Color.rgb(0x2F, 0xA8, 0x4F) : Color.LTGRAY);
                // seatRect is in content coordinates without the main view's drag offset or
                // centering, so the seat map stays fixed and only the red frame moves.
                RectF rect = mSSView.seatRect(column, row);
                canvas.drawRect(rect.left * scale, rect.top * scale, rect.right * scale,
                        rect.bottom * scale, mPaint);
            }
        }
        // 可见部分
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
        // The frame starts at the main view's accumulated scroll distance and is as large as that
        // view, both scaled like the seats.
        float left = SSView.scrollXOf(mSSView) * scale;
        float top = SSView.scrollYOf(mSSView) * scale;
        canvas.drawRect(left, top, left + mSSView.getWidth() * scale,
                top + mSSView.getHeight() * scale, mPaint);
    }
}

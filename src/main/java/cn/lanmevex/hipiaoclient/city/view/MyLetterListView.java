/*
 * Draws the letters in equal vertical slots and turns touch positions into a letter. A press or
 * drag highlights the slot under the finger and reports it to the listener only when the slot
 * changes; any other action clears the highlight. The letters array is static, so replacing it
 * changes every instance on its next draw.
 */
package cn.lanmevex.hipiaoclient.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右边的字母条，手指按到哪个字母就回调哪个
 */
public class MyLetterListView extends View {
    /** 字母，城市列表加载后换成有城市的首字母 */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1; // 当前按着的字母
    private boolean showBkg = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int width = getWidth();
        // Each letter gets an equal share of the height; for example, 520 px over 26 letters gives
        // 20 px per slot.
        float singleHeight = (float) getHeight() / letters.length;
        // Text size is 80% of the slot height or of the width, whichever is smaller, so a narrow
        // bar shrinks the letters.
        paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            // The baseline sits 80% of the way down the slot; with 20 px slots, the letter at
            // index 3 is drawn at y 76.
            canvas.drawText(letters[i], width / 2f, singleHeight * i + singleHeight * 0.8f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps the touch to a slot. For example, y 130 on a 520 px view with 26 letters gives 6.5,
        // truncated to 6, which is G. A touch below the view yields an index past the end.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            showBkg = true;
            // Skipping repeats makes a drag within one slot fire the listener only once.
            // Out-of-range indexes are ignored, but the background still shows.
            if (index != choose && index >= 0 && index < letters.length) {
                choose = index;
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
                }
            }
            invalidate();
            break;
        // Up, cancel and every other action drop the highlight and the background.
        default:
            showBkg = false;
            choose = -1;
            invalidate();
            break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}

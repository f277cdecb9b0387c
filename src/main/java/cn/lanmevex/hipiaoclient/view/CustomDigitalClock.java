/*
 * Countdown label driven by a main-thread Handler that reruns ticker once per second. setEndTime
 * resets the five-minute flag, cancels any pending tick and runs the first tick at once. Each tick
 * then reschedules itself until time runs out or the view is detached.
 */
package cn.lanmevex.hipiaoclient.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字：每秒显示到结束时间还剩的 分:秒，到时通知 timeEnd，剩五分钟时通知一次 remainFiveMinutes
 */
public class CustomDigitalClock extends TextView {

    private static final long FIVE_MINUTES = 5 * 60 * 1000;

    private long endTime;
    /**
     * Makes remainFiveMinutes fire once per setEndTime; if the end is already less than five
     * minutes away, it fires on the first tick.
     */
    private boolean fiveMinutesNoticed;
    private ClockListener mClockListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Remaining time is recomputed from the wall clock on every tick, so late ticks add no
            // drift.
            long left = endTime - System.currentTimeMillis();
            if (left <= 0) {
                setText("00:00");
                if (mClockListener != null) {
                    mClockListener.timeEnd();
                }
                // No further tick is posted after timeEnd, so timeEnd fires once.
                return;
            }
            if (left <= FIVE_MINUTES && !fiveMinutesNoticed) {
                fiveMinutesNoticed = true;
                if (mClockListener != null) {
                    mClockListener.remainFiveMinutes();
                }
            }
            long seconds = left / 1000;
            // e.g. 299500 ms left gives 299 s, shown as "04:59".
            setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    public CustomDigitalClock(Context context) {
        super(context);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 结束时间（毫秒），设了就开始走
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        fiveMinutesNoticed = false;
        // Removing the pending tick first keeps two loops from running. Because ticker runs
        // directly, this method must be called on the main thread.
        handler.removeCallbacks(ticker);
        ticker.run();
    }

    public void setClockListener(ClockListener clockListener) {
        this.mClockListener = clockListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reattaching does not restart the loop; only setEndTime starts it again.
        handler.removeCallbacks(ticker);
    }

    public interface ClockListener {
        void timeEnd();

        void remainFiveMinutes();
    }
}

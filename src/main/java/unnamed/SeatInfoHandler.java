/*
 * Receives the hall seat plan loaded in the background and either shows a failure message in the
 * seat container or draws a small seat thumbnail into the seat map view. A loaded plan is stored
 * on the activity as its layout builder, which the click listener reads later. On failure the
 * builder is cleared and the map made unclickable, so a tap cannot open seat selection for a plan
 * that did not load. drawSeats passes over the seats twice: first to find the bounding box of the
 * real seats, then to paint one cell per seat.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;

import java.util.List;

/**
 * 座位图结果（SeatPlanLoadThread 消息 0）：画出座位缩略图，点击后进入选座
 */
public class SeatInfoHandler extends Handler {

    // 缩略图中每个座位的边长（像素）
    private static final int CELL = 12;

    private CinemaSeatInfoActivity activity;

    public SeatInfoHandler(CinemaSeatInfoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        CinemaSeatInfoActivity.getProgressDialog(activity).dismiss();
        HallFilmSeatInfo seatInfo = (HallFilmSeatInfo) msg.obj;
        // An empty seat list is treated the same as a failed load.
        if (seatInfo == null || seatInfo.getSeatData() == null || seatInfo.getSeatData().size() == 0) {
            CinemaSeatInfoActivity.setLayoutBuilder(activity, null);
            CinemaSeatInfoActivity.getSeatMapView(activity).setClickable(false);
            // 上次的提示先去掉
            CinemaSeatInfoActivity.getSeatContainer(activity).removeView(CinemaSeatInfoActivity.getLoadingView(activity));
            TextView loadingView = new TextView(activity);
            loadingView.setTextColor(Color.BLACK);
            loadingView.setGravity(Gravity.CENTER);
            loadingView.setText("获取座位图失败，请稍后重试");
            CinemaSeatInfoActivity.setLoadingView(activity, loadingView);
            CinemaSeatInfoActivity.getSeatContainer(activity).addView(loadingView, 0);
            return;
        }
        CinemaSeatInfoActivity.setLayoutBuilder(activity, seatInfo);
        CinemaSeatInfoActivity.getHeaderView(activity).setText(seatInfo.getFilmName());
        Bitmap bitmap = drawSeats(seatInfo.getSeatData());
        CinemaSeatInfoActivity.setSeatBitmap(activity, bitmap);
        CinemaSeatInfoActivity.getSeatMapView(activity).setImageBitmap(bitmap);
        CinemaSeatInfoActivity.getSeatMapView(activity).setClickable(true);
    }

    // 按座位坐标（每座 26）画缩略图：可售绿色，已售灰色
    private Bitmap drawSeats(List seats) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = 0, maxY = 0;
        for (int i = 0; i < seats.size(); i++) {
            SiteBean seat = (SiteBean) seats.get(i);
            // Entries with line number 0 are not seats and take no part in the bounds.
            if (Integer.valueOf(seat.getLineNo()) == 0) {
                continue;
            }
            int x = Integer.valueOf(seat.getX());
            int y = Integer.valueOf(seat.getY());
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        // minX can only stay above maxX when no entry passed the filter.
        if (minX > maxX) {
            // 没有座位时画一格空白
            minX = maxX;
            minY = maxY;
        }
        // Coordinates step by 26 per seat, so spans are divided by 26. For example, x from 0 to
        // 260 gives 260/26+1 = 11 columns and a bitmap 11*12 = 132 pixels wide.
        int columns = (maxX - minX) / 26 + 1;
        int rows = (maxY - minY) / 26 + 1;
        Bitmap bitmap = Bitmap.createBitmap(columns * CELL, rows * CELL, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        for (int i = 0; i < seats.size(); i++) {
            SiteBean seat = (SiteBean) seats.get(i);
            if (Integer.valueOf(seat.getLineNo()) == 0) {
                continue;
            }
            // A seat at x=52 with minX=0 lands in column 2 with left edge 24. The rectangle is
            // inset 1 pixel on each side, leaving a 10x10 square with a white gap between
            // neighbours.
            int left = (Integer.valueOf(seat.getX()) - minX) / 26 * CELL;
            int top = (Integer.valueOf(seat.getY()) - minY) / 26 * CELL;
            // Only status "0" is painted green; every other status is grey.
            paint.setColor("0".equals(seat.getStatus()) ? Color.rgb(60, 170, 60) : Color.GRAY);
            canvas.drawRect(left + 1, top + 1, left + CELL - 1, top + CELL - 1, paint);
        }
        return bitmap;
    }
}

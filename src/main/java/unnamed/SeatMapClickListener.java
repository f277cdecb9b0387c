/*
 * Opens the seat-selection screen for the plan the thumbnail shows, passing the plan and the point
 * where the finger went down; SeatMapTouchListener records that point before the click fires. The
 * layout builder is null until SeatInfoHandler stores a loaded plan and is cleared again when
 * another showing is picked. A tap before the plan has loaded therefore does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;
import cn.lanmevex.hipiaoclient.SelectSeatActivity;

/**
 * 点击座位预览图进入选座界面，按下的位置一起带过去
 */
public class SeatMapClickListener implements View.OnClickListener {

    private CinemaSeatInfoActivity activity;

    public SeatMapClickListener(CinemaSeatInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        HallFilmSeatInfo seatInfo = CinemaSeatInfoActivity.getLayoutBuilder(activity);
        // 座位图还没加载完
        if (seatInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectSeatActivity.class);
        intent.putExtra("hfas", seatInfo);
        // These coordinates come from MotionEvent.getX/getY, so they are relative to the thumbnail
        // view itself.
        intent.putExtra("x", CinemaSeatInfoActivity.getDownX(activity));
        intent.putExtra("y", CinemaSeatInfoActivity.getDownY(activity));
        intent.putExtra("cinemaName", CinemaSeatInfoActivity.getCinemaName(activity));
        intent.putExtra("language", CinemaSeatInfoActivity.getLanguage(activity));
        intent.putExtra("weekDay", CinemaSeatInfoActivity.getWeekDay(activity));
        intent.putExtra("date", CinemaSeatInfoActivity.getDate(activity));
        intent.putExtra("type", CinemaSeatInfoActivity.getType(activity));
        intent.putExtra("plan", CinemaSeatInfoActivity.getPlan(activity));
        activity.startActivity(intent);
    }
}

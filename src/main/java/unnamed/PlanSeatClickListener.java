/*
 * Click handler for one showing in PlancinemaViiActivity. It works out the selected date and its
 * weekday, rebuilds the list of showings for the seat screen, and starts CinemaSeatInfoActivity
 * with everything passed as intent extras. Each instance is bound at construction to one showing's
 * plan number, CinemaPlan, language, type and its index in the list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;
import cn.lanmevex.hipiaoclient.PlancinemaViiActivity;
import cn.lanmevex.hipiaoclient.utils.Methods;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 点击某一场次，进入该场次的座位图界面
 */
public class PlanSeatClickListener implements View.OnClickListener {

    private PlancinemaViiActivity activity;
    /**
     * Position of this showing in the list. It is sent as the position extra so the seat screen
     * can pick the showing out of the list extra.
     */
    private int index;
    private String planNum;
    private List currentList;
    private CinemaPlan plan;
    private String cname;
    private String type;

    public PlanSeatClickListener(PlancinemaViiActivity activity, int index, String planNum, List currentList,
            CinemaPlan plan, String cname, String type, String mobileKey, String cityName) {
        this.activity = activity;
        this.index = index;
        this.planNum = planNum;
        this.currentList = currentList;
        this.plan = plan;
        this.cname = cname;
        this.type = type;
    }

    public void onClick(View v) {
        // 未点过日期按钮时为今天
        String date = PlancinemaViiActivity.getSelectedDate(activity);
        // Null only when no date button has been tapped yet.
        if (date == null) {
            date = PlancinemaViiActivity.getToday(activity);
        }
        // Offset in days from today: 0 unless the date string equals tomorrow's or the day
        // after's. For example, a date equal to getDayAfterTomorrow gives 2, so weekDay is
        // computed for today plus two days.
        int days = 0;
        if (date.equals(PlancinemaViiActivity.getTomorrow(activity))) {
            days = 1;
        } else if (date.equals(PlancinemaViiActivity.getDayAfterTomorrow(activity))) {
            days = 2;
        }
        // The weekday comes from the current clock plus the offset, not from the date string, so
        // both must describe the same day.
        String weekDay = Methods.dateToWeekDay(Methods.addDate(new Date(), days));
        // 该影片当天未开演的场次，按时间排序，与界面上的顺序一致
        ArrayList list = Methods.restroeList(Methods.convertToList(currentList), date);
        Intent intent = new Intent(activity, CinemaSeatInfoActivity.class);
        intent.putExtra("planId", planNum);
        intent.putExtra("cinemaName", PlancinemaViiActivity.getCinemaName(activity));
        intent.putExtra("language", cname);
        intent.putExtra("type", type);
        intent.putExtra("date", date);
        intent.putExtra("weekDay", weekDay);
        intent.putExtra("list", list);
        intent.putExtra("plan", plan);
        intent.putExtra("position", index);
        activity.startActivity(intent);
    }
}

/*
 * One listener shared by the today, tomorrow and day-after buttons of PlancinemaViiActivity. A
 * click picks the day from the pressed button, updates the three buttons, records the selected
 * date, clears the content area and adds a header. It then either posts the cached list for
 * tomorrow or the day after, or loads the day on a background thread. Results always reach the
 * activity's handler as message 0 with the list, or message 3 on failure.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.PlancinemaViiActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.service.GetPlancinemaViiService;

import java.util.List;

/**
 * 今、明、后三个按钮共用：切换日期并加载该日排期（明、后两天的结果缓存在 activity 中）
 */
public class PlancinemaDayClickListener implements View.OnClickListener {

    private PlancinemaViiActivity activity;

    public PlancinemaDayClickListener(PlancinemaViiActivity activity, Object unused) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Button today = PlancinemaViiActivity.getTodayButton(activity);
        Button tomorrow = PlancinemaViiActivity.getTomorrowButton(activity);
        Button dayAfter = PlancinemaViiActivity.getDayAfterButton(activity);
        // Compared by identity: any view other than the tomorrow or day-after button counts as
        // today.
        final int day = v == tomorrow ? 1 : (v == dayAfter ? 2 : 0);
        // The chosen button is shown selected and made unclickable so it cannot reload itself. The
        // other two stay clickable.
        today.setSelected(day == 0);
        today.setClickable(day != 0);
        tomorrow.setSelected(day == 1);
        tomorrow.setClickable(day != 1);
        dayAfter.setSelected(day == 2);
        dayAfter.setClickable(day != 2);
        final String date;
        String label;
        if (day == 1) {
            date = PlancinemaViiActivity.getTomorrow(activity);
            label = "明日";
        } else if (day == 2) {
            date = PlancinemaViiActivity.getDayAfterTomorrow(activity);
            label = "后日";
        } else {
            date = PlancinemaViiActivity.getToday(activity);
            label = "今日";
        }
        // Set before loading, because the handler and the seat listener read this date when they
        // run.
        PlancinemaViiActivity.setSelectedDate(activity, date);

        // Cleared here. The handler appends the day's views, or an error line, below the header
        // added next.
        PlancinemaViiActivity.getContentLayout(activity).removeAllViews();
        TextView header = new TextView(activity);
        header.setBackgroundResource(R.drawable.top_dark);
        header.setTextSize(14);
        header.setTextColor(Color.WHITE);
        header.setText(label + "   " + date + "  排期");
        header.setGravity(Gravity.CENTER);
        PlancinemaViiActivity.getContentLayout(activity).addView(header);

        // 已加载过的明、后两天直接显示
        List cached = day == 1 ? PlancinemaViiActivity.getSecondaryList(activity)
                : (day == 2 ? PlancinemaViiActivity.getTertiaryList(activity) : null);
        // Today always reloads because its cache is null. An empty cached list also falls through
        // to a new request.
        if (cached != null && cached.size() > 0) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, cached));
            return;
        }
        // The handler dismisses this dialog on both message 0 and message 3.
        PlancinemaViiActivity.getLoadingDialog(activity).show();
        new Thread() {
            public void run() {
                try {
                    List list = GetPlancinemaViiService.getPlancinemaVii("",
                            PlancinemaViiActivity.getMobileKey(activity),
                            PlancinemaViiActivity.getCinemaNumber(activity), date,
                            PlancinemaViiActivity.getCityName(activity));
                    // The result is stored by day so later taps on tomorrow or the day after can
                    // reuse it. Today's result goes to the plan list instead, which is not read
                    // back here.
                    if (day == 0) {
                        PlancinemaViiActivity.setPlanList(activity, list);
                    } else if (day == 1) {
                        PlancinemaViiActivity.setSecondaryList(activity, list);
                    } else {
                        PlancinemaViiActivity.setTertiaryList(activity, list);
                    }
                    activity.handler.sendMessage(activity.handler.obtainMessage(0, list));
                } catch (Exception e) {
                    // Any exception becomes message 3, which the handler shows as a network error
                    // line.
                    activity.handler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
            }
        }.start();
    }
}

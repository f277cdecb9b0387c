/*
 * Handles taps on the three date buttons. It works out the day offset, stores the chosen date and
 * weekday, and marks the tapped button. It then starts PlanLoadThread with the button's view id
 * and leaves the result to MovieHandler.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.SingleMovieActivity;
import cn.lanmevex.hipiaoclient.utils.Methods;

import java.util.Date;

/**
 * 三个日期按钮（今天、明天、后天）共用：选中日期后加载该日排期
 */
public class PlanClickListener implements View.OnClickListener {

    private SingleMovieActivity activity;

    public PlanClickListener(SingleMovieActivity activity, Object unused) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // 无排期的影片或正在加载时不处理
        if ("2".equals(SingleMovieActivity.getShowType(activity))
                || SingleMovieActivity.isFetching(activity)) {
            return;
        }
        // Button 2 gives offset 1 and button 3 gives offset 2; button 1 or any other view gives 0.
        int days = 0;
        if (v == SingleMovieActivity.getPlanButton2(activity)) {
            days = 1;
        } else if (v == SingleMovieActivity.getPlanButton3(activity)) {
            days = 2;
        }
        Date date = Methods.addDate(SingleMovieActivity.getCurrentDate(activity), days);
        SingleMovieActivity.setSelectedDate(activity, SingleMovieActivity.getDateFormat(activity).format(date));
        SingleMovieActivity.setWeekDay(activity, Methods.dateToWeekDay(date));
        SingleMovieActivity.getPlanButton1(activity).setSelected(days == 0);
        SingleMovieActivity.getPlanButton2(activity).setSelected(days == 1);
        SingleMovieActivity.getPlanButton3(activity).setSelected(days == 2);
        // Set before the thread starts, so further taps are ignored by the check above until
        // MovieHandler clears the flag.
        SingleMovieActivity.setFetching(activity, true);
        SingleMovieActivity.getLoadingDialog(activity).show();
        new PlanLoadThread(activity, v.getId()).start();
    }
}

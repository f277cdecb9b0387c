/*
 * Main-thread handler for PlancinemaViiActivity schedule loads. It always dismisses the loading
 * dialog first. It then either builds the day views from the list in message 0, or appends an
 * error line to the content area.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.PlancinemaViiActivity;

import java.util.List;

/**
 * 影院排期结果：0 某天的排期（List<PlanDay>），3 加载失败
 */
public class PlancinemaHandler extends Handler {

    private PlancinemaViiActivity activity;

    public PlancinemaHandler(PlancinemaViiActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        PlancinemaViiActivity.getLoadingDialog(activity).dismiss();
        List days = (List) msg.obj;
        // Message 0 with a null list, and every other what value, go to the error branch.
        if (msg.what == 0 && days != null) {
            // 第三个参数用来去掉已开演的场次，传所选日期（"MM月dd日"，未选为今天）
            String date = PlancinemaViiActivity.getSelectedDate(activity);
            // The date is null only when no date button has been tapped, in which case today is
            // assumed.
            if (date == null) {
                date = PlancinemaViiActivity.getToday(activity);
            }
            PlancinemaViiActivity.addDayViews(activity, days, date, PlancinemaViiActivity.getCityName(activity));
        } else {
            // 3 或回复不是 200（列表为 null）
            TextView view = new TextView(activity);
            view.setTextSize(16);
            view.setTextColor(Color.BLACK);
            view.setText("网络异常，获取不到排期信息");
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 15, 0, 0);
            PlancinemaViiActivity.getContentLayout(activity).addView(view);
        }
    }
}

/*
 * Runs on a worker thread to fetch the schedule view for the film and date chosen in
 * SingleMovieActivity. It stores the view in the slot that matches the date button that started
 * it, then posts the view to the activity's handler. The buttonId given at construction decides
 * both the slot and the message's arg1, so the handler can tell which date the result belongs to.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.SingleMovieActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;

/**
 * 加载所选日期该影片在当前城市各影院的排期，排期视图（无排期为 null）以消息 0 发给 MovieHandler，arg1 为日期按钮 id
 */
public class PlanLoadThread extends Thread {

    private SingleMovieActivity activity;
    private int buttonId;

    public PlanLoadThread(SingleMovieActivity activity, int buttonId) {
        this.activity = activity;
        this.buttonId = buttonId;
    }

    public void run() {
        // Stays null if the service call throws, so a failure is both cached and posted as null.
        View planView = null;
        try {
            // 与影片列表一样按 省、市 查询
            planView = SingleMovieActivity.getPlanService(activity).getPlanViiResponse(TabHostActivity.context,
                    SingleMovieActivity.getProName(activity), SingleMovieActivity.getCityName(activity),
                    SingleMovieActivity.getMovieCode(activity), SingleMovieActivity.getSelectedDate(activity),
                    SingleMovieActivity.getWeekDay(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 记下每个日期的排期
        if (buttonId == SingleMovieActivity.getPlanButton1(activity).getId()) {
            SingleMovieActivity.setFirstView(activity, planView);
        } else if (buttonId == SingleMovieActivity.getPlanButton2(activity).getId()) {
            SingleMovieActivity.setSecondView(activity, planView);
        } else if (buttonId == SingleMovieActivity.getPlanButton3(activity).getId()) {
            SingleMovieActivity.setThirdView(activity, planView);
        }
        // Message what is 0, arg1 is the button id and obj is the view or null. It is sent after
        // caching, so the slot is already set when the handler runs.
        SingleMovieActivity.getHandler(activity).sendMessage(
                SingleMovieActivity.getHandler(activity).obtainMessage(0, buttonId, 0, planView));
    }
}
